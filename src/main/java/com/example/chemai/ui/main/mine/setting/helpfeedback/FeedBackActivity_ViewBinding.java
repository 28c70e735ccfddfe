/*
 * Copies six views from the layout into the activity's fields by id and clears them again on
 * unbind. Each lookup goes through findRequiredViewAsType, whose description string names the
 * field in the error raised when a view is missing or has another type.
 */
package com.example.chemai.ui.main.mine.setting.helpfeedback;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.chemai.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    // Uses the window's decor view as the root of the search, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public FeedBackActivity_ViewBinding(FeedBackActivity target, View source) {
    this.target = target;

    target.feedbackProblemEdit = Utils.findRequiredViewAsType(source, R.id.feedback_problem_edit, "field 'feedbackProblemEdit'", EditText.class);
    target.feedbackRcView = Utils.findRequiredViewAsType(source, R.id.feedback_rc_view, "field 'feedbackRcView'", RecyclerView.class);
    target.feedbackPhoneEdit = Utils.findRequiredViewAsType(source, R.id.feedback_phone_edit, "field 'feedbackPhoneEdit'", EditText.class);
    target.helpRc = Utils.findRequiredViewAsType(source, R.id.help_rc, "field 'helpRc'", RecyclerView.class);
    target.feedbackHintTitleTop = Utils.findRequiredViewAsType(source, R.id.feedback_hint_title_top, "field 'feedbackHintTitleTop'", TextView.class);
    target.feedbackHintTitleQustion = Utils.findRequiredViewAsType(source, R.id.feedback_hint_title_qustion, "field 'feedbackHintTitleQustion'", TextView.class);
  }

  @Override
  public void unbind() {
    FeedBackActivity target = this.target;
    // unbind works only once. The target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.feedbackProblemEdit = null;
    target.feedbackRcView = null;
    target.feedbackPhoneEdit = null;
    target.helpRc = null;
    target.feedbackHintTitleTop = null;
    target.feedbackHintTitleQustion = null;
  }
}
