/*
 * Sets the title and detail TextView fields of ProblemDetailActivity from their ids, and clears
 * them again on unbind. The one-argument constructor searches the activity window's decor view, so
 * the content view must already be set. After unbind, both fields are null until a new binding is
 * made.
 */
package com.example.chemai.ui.main.mine.setting.helpfeedback;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.chemai.R;

public class ProblemDetailActivity_ViewBinding implements Unbinder {
  private ProblemDetailActivity target;

  public ProblemDetailActivity_ViewBinding(ProblemDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProblemDetailActivity_ViewBinding(ProblemDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view is not a TextView.
    target.problemDetailTitleTv = Utils.findRequiredViewAsType(source, R.id.problem_detail_title_tv, "field 'problemDetailTitleTv'", TextView.class);
    target.problemDetailDetailTv = Utils.findRequiredViewAsType(source, R.id.problem_detail_detail_tv, "field 'problemDetailDetailTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ProblemDetailActivity target = this.target;
    // target is set to null before the fields are cleared, so any later unbind throws instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.problemDetailTitleTv = null;
    target.problemDetailDetailTv = null;
  }
}
