/*
 * Butterknife binding for AddFriendActivity. The constructor finds the activity's views in the
 * given root, stores them in the target's fields and attaches click listeners that all forward to
 * onViewClicked; unbind reverses this. The class also keeps its own references to the four
 * clickable views, so unbind can detach their listeners even though one of them has no field in
 * the activity. unbind works once; a second call throws.
 */
package com.example.chemai.ui.im.friend.addfriend;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chemai.R;

public class AddFriendActivity_ViewBinding implements Unbinder {
  private AddFriendActivity target;

  private View addFriendSearchLayoutView;
  private View friendAddScanView;
  private View addFriendMyCodeLayoutView;
  private View friendAddPhoneLinkmanView;

  /**
   * Uses the window's decor view as the search root, so every bound id must be somewhere in the
   * activity's window.
   */
  public AddFriendActivity_ViewBinding(AddFriendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddFriendActivity_ViewBinding(final AddFriendActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, naming the field and method in the message,
    // instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.add_friend_search_layout, "field 'addFriendSearchLayout' and method 'onViewClicked'");
    target.addFriendSearchLayout = Utils.castView(view, R.id.add_friend_search_layout, "field 'addFriendSearchLayout'", LinearLayout.class);
    addFriendSearchLayoutView = view;
    // Butterknife's debouncing listener suppresses rapid repeat clicks, so a quick double tap does
    // not open the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.addFriendMycodeTv = Utils.findRequiredViewAsType(source, R.id.add_friend_mycode_tv, "field 'addFriendMycodeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.friend_add_scan_cl, "field 'friendAddScanCl' and method 'onViewClicked'");
    target.friendAddScanCl = Utils.castView(view, R.id.friend_add_scan_cl, "field 'friendAddScanCl'", ConstraintLayout.class);
    friendAddScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_friend_mycode_layout, "field 'addFriendMyCodeLayout' and method 'onViewClicked'");
    target.addFriendMyCodeLayout = Utils.castView(view, R.id.add_friend_mycode_layout, "field 'addFriendMyCodeLayout'", LinearLayout.class);
    addFriendMyCodeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This view is looked up only for its click listener. The activity has no field for it, so
    // only the method is named in the message.
    view = Utils.findRequiredView(source, R.id.friend_add_phone_linkman_cl, "method 'onViewClicked'");
    friendAddPhoneLinkmanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    AddFriendActivity target = this.target;
    // Clearing target first marks the binding as used, which makes any later unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addFriendSearchLayout = null;
    target.addFriendMycodeTv = null;
    target.friendAddScanCl = null;
    target.addFriendMyCodeLayout = null;

    addFriendSearchLayoutView.setOnClickListener(null);
    addFriendSearchLayoutView = null;
    friendAddScanView.setOnClickListener(null);
    friendAddScanView = null;
    addFriendMyCodeLayoutView.setOnClickListener(null);
    addFriendMyCodeLayoutView = null;
    friendAddPhoneLinkmanView.setOnClickListener(null);
    friendAddPhoneLinkmanView = null;
  }
}
