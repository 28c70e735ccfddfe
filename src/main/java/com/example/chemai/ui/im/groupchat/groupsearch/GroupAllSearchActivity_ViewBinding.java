/*
 * Butter Knife binding that fills the activity's single RecyclerView field from its layout and
 * nulls it on unbind.
 */
package com.example.chemai.ui.im.groupchat.groupsearch;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.chemai.R;

public class GroupAllSearchActivity_ViewBinding implements Unbinder {
  private GroupAllSearchActivity target;

  public GroupAllSearchActivity_ViewBinding(GroupAllSearchActivity target) {
    // Looks up views from the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public GroupAllSearchActivity_ViewBinding(GroupAllSearchActivity target, View source) {
    this.target = target;

    target.creatGroupAllSearchRc = Utils.findRequiredViewAsType(source, R.id.creat_group_all_search_rc, "field 'creatGroupAllSearchRc'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GroupAllSearchActivity target = this.target;
    // Rejects a second unbind rather than clearing an already cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.creatGroupAllSearchRc = null;
  }
}
