/*
 * Binds views of a login activity from a source view into the activity's fields and wires click
 * handling. The constructor looks up each view by id and stores it on the target. Three of the
 * views get debounced click listeners that all forward to target.onViewClicked, so the activity
 * tells them apart by the view passed in. unbind reverses this: it clears the fields and detaches
 * the listeners, and it may run only once per binding.
 */
package com.example.chemai.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chemai.R;
import com.example.chemai.widget.SrcScrollFrameLayout;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the binding as already cleared.
   */
  private LoginActivity target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  private View loginPhoneBtnView;

  private View loginOtherBtnView;

  private View loginWxBtnView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches the window's whole decor view, so every required id must exist somewhere in the
    // activity's window.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.login_phone_btn, "field 'loginPhoneBtn' and method 'onViewClicked'");
    target.loginPhoneBtn = Utils.castView(view, R.id.login_phone_btn, "field 'loginPhoneBtn'", Button.class);
    loginPhoneBtnView = view;
    // Butterknife's debouncing listener drops rapid repeated clicks, so one tap triggers a single
    // onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_other_btn, "field 'loginOtherBtn' and method 'onViewClicked'");
    target.loginOtherBtn = Utils.castView(view, R.id.login_other_btn, "field 'loginOtherBtn'", RelativeLayout.class);
    loginOtherBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_wx_btn, "field 'loginWxBtn' and method 'onViewClicked'");
    target.loginWxBtn = Utils.castView(view, R.id.login_wx_btn, "field 'loginWxBtn'", ImageView.class);
    loginWxBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two views are bound for field access only and get no click listener.
    target.loginWxBtnText = Utils.findRequiredViewAsType(source, R.id.login_other_btn_text, "field 'loginWxBtnText'", TextView.class);
    target.loginScrollBack = Utils.findRequiredViewAsType(source, R.id.login_scroll_back, "field 'loginScrollBack'", SrcScrollFrameLayout.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginPhoneBtn = null;
    target.loginOtherBtn = null;
    target.loginWxBtn = null;
    target.loginWxBtnText = null;
    target.loginScrollBack = null;

    // Detaching the listeners drops the anonymous listener objects, which capture the target
    // activity.
    loginPhoneBtnView.setOnClickListener(null);
    loginPhoneBtnView = null;
    loginOtherBtnView.setOnClickListener(null);
    loginOtherBtnView = null;
    loginWxBtnView.setOnClickListener(null);
    loginWxBtnView = null;
  }
}
