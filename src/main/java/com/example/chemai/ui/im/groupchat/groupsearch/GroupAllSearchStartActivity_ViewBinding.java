/*
 * Binds GroupAllSearchStartActivity's creatGroupAllSearchRc field to the RecyclerView with id
 * creat_group_all_search_rc and clears that field again in unbind, which may run only once because
 * it nulls the stored target.
 */
package com.example.chemai.ui.im.groupchat.groupsearch;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.chemai.R;

public class GroupAllSearchStartActivity_ViewBinding implements Unbinder {
  private GroupAllSearchStartActivity target;

  @UiThread
  public GroupAllSearchStartActivity_ViewBinding(GroupAllSearchStartActivity target) {
    // Searches the activity window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupAllSearchStartActivity_ViewBinding(GroupAllSearchStartActivity target, View source) {
    this.target = target;

    target.creatGroupAllSearchRc = Utils.findRequiredViewAsType(source, R.id.creat_group_all_search_rc, "field 'creatGroupAllSearchRc'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GroupAllSearchStartActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.creatGroupAllSearchRc = null;
  }
}
