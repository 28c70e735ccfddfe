/*
 * Binds the RecyclerView field of IndustryActivity to the view with id industry_rc, failing if
 * that view is absent or of another type. The one-argument constructor searches the activity's
 * decor view; unbind clears the field and the stored target, so a second unbind throws
 * IllegalStateException.
 */
package com.example.chemai.ui.main.mine.userdetail;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.chemai.R;

public class IndustryActivity_ViewBinding implements Unbinder {
  private IndustryActivity target;

  public IndustryActivity_ViewBinding(IndustryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IndustryActivity_ViewBinding(IndustryActivity target, View source) {
    this.target = target;

    target.industryRc = Utils.findRequiredViewAsType(source, R.id.industry_rc, "field 'industryRc'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    IndustryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.industryRc = null;
  }
}
