/*
 * Binds FriendSeachActivity's annotated fields to views in its layout and routes clicks on the
 * cancel button and the search row to onViewClicked. The constructor looks the views up by id in
 * the source view, which defaults to the window's decor view. It fails if a required view is
 * missing or has the wrong type. unbind clears the fields and listeners and may be called only
 * once.
 */
package com.example.chemai.ui.im.friend.search;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chemai.R;
import com.example.chemai.widget.EditTextWithGreyDelete;

public class FriendSeachActivity_ViewBinding implements Unbinder {
  private FriendSeachActivity target;

  /**
   * Kept so unbind can remove the click listener set on this view.
   */
  private View cancelBtnView;

  private View searchLayoutView;

  @UiThread
  public FriendSeachActivity_ViewBinding(FriendSeachActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FriendSeachActivity_ViewBinding(final FriendSeachActivity target, View source) {
    this.target = target;

    View view;
    target.searchFriendEdit = Utils.findRequiredViewAsType(source, R.id.search_friend_edit, "field 'searchFriendEdit'", EditTextWithGreyDelete.class);
    view = Utils.findRequiredView(source, R.id.search_friend_cancel_btn, "field 'searchFriendCancelBtn' and method 'onViewClicked'");
    target.searchFriendCancelBtn = Utils.castView(view, R.id.search_friend_cancel_btn, "field 'searchFriendCancelBtn'", TextView.class);
    cancelBtnView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.searchFriendStrTv = Utils.findRequiredViewAsType(source, R.id.search_friend_str_tv, "field 'searchFriendStrTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.search_friend_search_layout, "field 'searchFriendSearchLayout' and method 'onViewClicked'");
    target.searchFriendSearchLayout = Utils.castView(view, R.id.search_friend_search_layout, "field 'searchFriendSearchLayout'", LinearLayout.class);
    searchLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendSeachActivity target = this.target;
    // A second call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchFriendEdit = null;
    target.searchFriendCancelBtn = null;
    target.searchFriendStrTv = null;
    target.searchFriendSearchLayout = null;

    // Clearing the listeners stops the views from holding references to the activity.
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
    searchLayoutView.setOnClickListener(null);
    searchLayoutView = null;
  }
}
