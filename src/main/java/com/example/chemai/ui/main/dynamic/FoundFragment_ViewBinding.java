/*
 * Connects a FoundFragment to its inflated layout. The constructor finds each required view in
 * source, casts it to the field's type and assigns it. It also routes clicks on the three tabs and
 * the publish layout to target.onClick through debouncing listeners. unbind reverses this by
 * clearing the fragment's fields and removing those listeners, and it may run only once.
 */
package com.example.chemai.ui.main.dynamic;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chemai.R;
import com.example.chemai.ui.main.dynamic.view.NavigationView;
import com.example.chemai.widget.NoScrollViewPager;

public class FoundFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private FoundFragment target;

  /**
   * Clicked views are kept only so that unbind can remove their listeners.
   */
  private View view2131296825;

  private View view2131296823;

  private View view2131296824;

  private View view2131296906;

  public FoundFragment_ViewBinding(final FoundFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this quoted description if the id is absent from the layout, so
    // layout ids and fields must stay in step.
    view = Utils.findRequiredView(source, R.id.dynamic_nacigation_recommend_view, "field 'dynamicNacigationRecommendView' and method 'onClick'");
    target.dynamicNacigationRecommendView = Utils.castView(view, R.id.dynamic_nacigation_recommend_view, "field 'dynamicNacigationRecommendView'", NavigationView.class);
    view2131296825 = view;
    // Filters out repeated clicks in quick succession before they reach onClick, which adds its
    // own fast-click check for the publish layout.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dynamic_nacigation_club_view, "field 'dynamicNacigationClubView' and method 'onClick'");
    target.dynamicNacigationClubView = Utils.castView(view, R.id.dynamic_nacigation_club_view, "field 'dynamicNacigationClubView'", NavigationView.class);
    view2131296823 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dynamic_nacigation_friend_view, "field 'dynamicNacigationFriendView' and method 'onClick'");
    target.dynamicNacigationFriendView = Utils.castView(view, R.id.dynamic_nacigation_friend_view, "field 'dynamicNacigationFriendView'", NavigationView.class);
    view2131296824 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.found_ticket_layout, "field 'foundTicketLayout' and method 'onClick'");
    target.foundTicketLayout = Utils.castView(view, R.id.found_ticket_layout, "field 'foundTicketLayout'", RelativeLayout.class);
    view2131296906 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The pager gets no click listener, so no view is stored for it.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", NoScrollViewPager.class);
  }

  @Override
  public void unbind() {
    FoundFragment target = this.target;
    // A second call fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dynamicNacigationRecommendView = null;
    target.dynamicNacigationClubView = null;
    target.dynamicNacigationFriendView = null;
    target.foundTicketLayout = null;
    target.viewPager = null;

    // Removing the listeners means the views no longer hold a reference back to the fragment.
    view2131296825.setOnClickListener(null);
    view2131296825 = null;
    view2131296823.setOnClickListener(null);
    view2131296823 = null;
    view2131296824.setOnClickListener(null);
    view2131296824 = null;
    view2131296906.setOnClickListener(null);
    view2131296906 = null;
  }
}
