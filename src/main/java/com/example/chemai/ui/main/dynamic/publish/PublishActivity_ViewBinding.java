/*
 * Connects PublishActivity's view fields to the views with matching ids. Clicks on the location,
 * limits and gambit layouts go to the activity's onClick(View), which receives the clicked view so
 * it can tell them apart. The one-argument constructor searches the window's decor view, so it
 * must run after the activity's content view is set. A missing id, or a view of the wrong type,
 * throws at bind time with the field named in the message. unbind undoes both halves: it nulls
 * every field and detaches the three click listeners, and it may be called only once.
 */
package com.example.chemai.ui.main.dynamic.publish;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.example.chemai.R;

public class PublishActivity_ViewBinding implements Unbinder {
  private PublishActivity target;

  /**
   * The clickable views are also kept here, not only in the target's fields, so unbind can remove
   * their listeners after it has nulled those fields.
   */
  private View view_publish_location_cl;

  private View view_publish_gambit_layout;

  private View view_publish_limits_cl;

  @UiThread
  public PublishActivity_ViewBinding(PublishActivity target) {
    // Uses the whole window as the search root, so views anywhere in the activity's layout are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishActivity_ViewBinding(final PublishActivity target, View source) {
    this.target = target;

    View view;
    target.publishRc = Utils.findRequiredViewAsType(source, R.id.publish_rc, "field 'publishRc'", RecyclerView.class);
    target.publishEdit = Utils.findRequiredViewAsType(source, R.id.publish_edit, "field 'publishEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.publish_location_cl, "field 'publishLocationCl' and method 'onClick'");
    target.publishLocationCl = Utils.castView(view, R.id.publish_location_cl, "field 'publishLocationCl'", ConstraintLayout.class);
    view_publish_location_cl = view;
    // DebouncingOnClickListener ignores clicks that arrive before the main thread has handled the
    // previous one, so a quick double tap acts once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.publish_limits_cl, "field 'publishLimitsCl' and method 'onClick'");
    target.publishLimitsCl = Utils.castView(view, R.id.publish_limits_cl, "field 'publishLimitsCl'", ConstraintLayout.class);
    view_publish_limits_cl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.publishLocationText = Utils.findRequiredViewAsType(source, R.id.publish_location_text, "field 'publishLocationText'", TextView.class);
    target.publishLimitsText = Utils.findRequiredViewAsType(source, R.id.publish_limits_text, "field 'publishLimitsText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.publish_gambit_layout, "field 'publishGambitLayout' and method 'onClick'");
    target.publishGambitLayout = Utils.castView(view, R.id.publish_gambit_layout, "field 'publishGambitLayout'", ConstraintLayout.class);
    view_publish_gambit_layout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.publishGambitLeftNameText = Utils.findRequiredViewAsType(source, R.id.publish_gambit_left_name_text, "field 'publishGambitLeftNameText'", TextView.class);
    target.publishGambitRightText = Utils.findRequiredViewAsType(source, R.id.publish_gambit_right_text, "field 'publishGambitRightText'", TextView.class);
  }

  @Override
  public void unbind() {
    PublishActivity target = this.target;
    // A second unbind fails here because the first one already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.publishRc = null;
    target.publishEdit = null;
    target.publishLocationCl = null;
    target.publishLimitsCl = null;
    target.publishLocationText = null;
    target.publishLimitsText = null;
    target.publishGambitLayout = null;
    target.publishGambitLeftNameText = null;
    target.publishGambitRightText = null;

    // Detaching the listeners stops these views from holding anonymous listeners that reference
    // the activity.
    view_publish_location_cl.setOnClickListener(null);
    view_publish_location_cl = null;
    view_publish_gambit_layout.setOnClickListener(null);
    view_publish_gambit_layout = null;
    view_publish_limits_cl.setOnClickListener(null);
    view_publish_limits_cl = null;
  }
}
