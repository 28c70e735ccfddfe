/*
 * Connects SearchChatActivity's annotated view fields to views in its layout and routes clicks on
 * the search/cancel button to its onClick. The one-argument constructor searches the window's
 * decor view, so the layout must already be set. unbind clears every bound field and the click
 * listener, and may run only once per binding.
 */
package com.example.chemai.ui.im.chat.searchchat;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chemai.R;
import com.example.chemai.widget.EditTextWithGreyDelete;

public class SearchChatActivity_ViewBinding implements Unbinder {
  private SearchChatActivity target;

  private View searchChaCancelBtnView;

  @UiThread
  public SearchChatActivity_ViewBinding(SearchChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchChatActivity_ViewBinding(final SearchChatActivity target, View source) {
    this.target = target;

    View view;
    target.searchChaEdit = Utils.findRequiredViewAsType(source, R.id.search_cha_edit, "field 'searchChaEdit'", EditTextWithGreyDelete.class);
    // One lookup serves both the field and the click listener, and the view is kept so unbind can
    // detach that listener later.
    view = Utils.findRequiredView(source, R.id.search_cha_cancel_btn, "field 'searchChaCancelBtn' and method 'onClick'");
    target.searchChaCancelBtn = Utils.castView(view, R.id.search_cha_cancel_btn, "field 'searchChaCancelBtn'", TextView.class);
    searchChaCancelBtnView = view;
    // The debouncing listener filters out rapid repeated clicks before forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.searchChatRc = Utils.findRequiredViewAsType(source, R.id.search_chat_rc, "field 'searchChatRc'", RecyclerView.class);
    target.searchChatLineView = Utils.findRequiredView(source, R.id.search_chat_line_view, "field 'searchChatLineView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchChatActivity target = this.target;
    // target is nulled by the first unbind, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchChaEdit = null;
    target.searchChaCancelBtn = null;
    target.searchChatRc = null;
    target.searchChatLineView = null;

    searchChaCancelBtnView.setOnClickListener(null);
    searchChaCancelBtnView = null;
  }
}
