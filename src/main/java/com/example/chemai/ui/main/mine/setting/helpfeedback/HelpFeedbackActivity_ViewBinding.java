/*
 * Sets the activity's helpRc field to the RecyclerView with id help_rc, and clears it again on
 * unbind. The one-argument constructor searches the window's decor view.
 */
package com.example.chemai.ui.main.mine.setting.helpfeedback;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.chemai.R;

public class HelpFeedbackActivity_ViewBinding implements Unbinder {
  private HelpFeedbackActivity target;

  public HelpFeedbackActivity_ViewBinding(HelpFeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HelpFeedbackActivity_ViewBinding(HelpFeedbackActivity target, View source) {
    this.target = target;

    // Throws if the layout has no help_rc view, so the layout must be set before binding.
    target.helpRc = Utils.findRequiredViewAsType(source, R.id.help_rc, "field 'helpRc'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HelpFeedbackActivity target = this.target;
    // A second unbind throws because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.helpRc = null;
  }
}
