/*
 * Connects AboutActivity's six text rows to their fields and its click handler. The one-argument
 * constructor uses the window's decor view as the root. For each row it finds the view by id,
 * casts it to TextView, keeps it in a private field and sets a DebouncingOnClickListener that
 * forwards to onViewClicked. unbind undoes this once: it nulls the activity's fields, detaches
 * every listener and drops the stored views.
 */
package com.example.chemai.ui.main.mine.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chemai.R;

public class AboutActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; null here marks the binding as already released.
   */
  private AboutActivity target;

  /**
   * These six View fields keep each clickable row so unbind can still remove its listener after
   * the activity's fields are nulled.
   */
  private View view2131296284;

  private View view2131296282;

  private View view2131296281;

  private View view2131296285;

  private View view2131296286;

  private View view2131296283;

  public AboutActivity_ViewBinding(AboutActivity target) {
    // The rows must already be in the window when this runs, because findRequiredView throws if a
    // view is absent.
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // The description string only names the field and method in the exception message, used when
    // the id is missing or the cast fails.
    view = Utils.findRequiredView(source, R.id.about_score_tv, "field 'aboutScoreTv' and method 'onViewClicked'");
    target.aboutScoreTv = Utils.castView(view, R.id.about_score_tv, "field 'aboutScoreTv'", TextView.class);
    view2131296284 = view;
    // The debouncing listener drops a click that comes in before the previous one is handled, so a
    // double tap triggers one action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_feedback_tv, "field 'aboutFeedbackTv' and method 'onViewClicked'");
    target.aboutFeedbackTv = Utils.castView(view, R.id.about_feedback_tv, "field 'aboutFeedbackTv'", TextView.class);
    view2131296282 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_features_tv, "field 'aboutFeaturesTv' and method 'onViewClicked'");
    target.aboutFeaturesTv = Utils.castView(view, R.id.about_features_tv, "field 'aboutFeaturesTv'", TextView.class);
    view2131296281 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_updata_tv, "field 'aboutUpdataTv' and method 'onViewClicked'");
    target.aboutUpdataTv = Utils.castView(view, R.id.about_updata_tv, "field 'aboutUpdataTv'", TextView.class);
    view2131296285 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_user_agrement_tv, "field 'aboutUserAgrementTv' and method 'onViewClicked'");
    target.aboutUserAgrementTv = Utils.castView(view, R.id.about_user_agrement_tv, "field 'aboutUserAgrementTv'", TextView.class);
    view2131296286 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_private_agrement_tv, "field 'aboutPrivateAgrementTv' and method 'onViewClicked'");
    target.aboutPrivateAgrementTv = Utils.castView(view, R.id.about_private_agrement_tv, "field 'aboutPrivateAgrementTv'", TextView.class);
    view2131296283 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // A second unbind fails fast instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aboutScoreTv = null;
    target.aboutFeedbackTv = null;
    target.aboutFeaturesTv = null;
    target.aboutUpdataTv = null;
    target.aboutUserAgrementTv = null;
    target.aboutPrivateAgrementTv = null;

    // Each listener holds the activity through target, so removing it stops the views from keeping
    // the activity reachable.
    view2131296284.setOnClickListener(null);
    view2131296284 = null;
    view2131296282.setOnClickListener(null);
    view2131296282 = null;
    view2131296281.setOnClickListener(null);
    view2131296281 = null;
    view2131296285.setOnClickListener(null);
    view2131296285 = null;
    view2131296286.setOnClickListener(null);
    view2131296286 = null;
    view2131296283.setOnClickListener(null);
    view2131296283 = null;
  }
}
