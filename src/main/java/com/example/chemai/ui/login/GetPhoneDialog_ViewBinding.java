/*
 * Binds GetPhoneDialog's five view fields to its layout and routes clicks on the close, login and
 * handover views to onViewClicked through ButterKnife debouncing listeners. Each clickable view is
 * also kept in a field of its own so unbind can remove its listener later. unbind nulls the five
 * fields on the dialog, detaches the three listeners and may run only once, since it clears the
 * stored target and throws on a second call.
 */
package com.example.chemai.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chemai.R;

public class GetPhoneDialog_ViewBinding implements Unbinder {
  private GetPhoneDialog target;

  /**
   * These three fields hold the clickable views for unbind, one per click binding.
   */
  private View view7f090211;

  private View view7f090212;

  private View view7f090213;

  @UiThread
  public GetPhoneDialog_ViewBinding(GetPhoneDialog target) {
    // Searches the dialog window's decor view, so the content view must be set first, as initView
    // does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GetPhoneDialog_ViewBinding(final GetPhoneDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing; castView then checks the view is an ImageView
    // before it is assigned.
    view = Utils.findRequiredView(source, R.id.dialog_getphone_close, "field 'dialogGetphoneClose' and method 'onViewClicked'");
    target.dialogGetphoneClose = Utils.castView(view, R.id.dialog_getphone_close, "field 'dialogGetphoneClose'", ImageView.class);
    view7f090211 = view;
    // The debouncing listener drops further clicks until it re-enables itself, so a double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.dialogGetphoneTitle = Utils.findRequiredViewAsType(source, R.id.dialog_getphone_title, "field 'dialogGetphoneTitle'", TextView.class);
    target.dialogGetphonePhonetv = Utils.findRequiredViewAsType(source, R.id.dialog_getphone_phonetv, "field 'dialogGetphonePhonetv'", TextView.class);
    // The login button is found, cast and wired the same way, and it is also stored for unbind.
    view = Utils.findRequiredView(source, R.id.dialog_getphone_login_btn, "field 'dialogGetphoneLoginBtn' and method 'onViewClicked'");
    target.dialogGetphoneLoginBtn = Utils.castView(view, R.id.dialog_getphone_login_btn, "field 'dialogGetphoneLoginBtn'", Button.class);
    view7f090213 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The handover view follows the same steps as the close and login views.
    view = Utils.findRequiredView(source, R.id.dialog_getphone_handover, "field 'dialogGetphoneHandover' and method 'onViewClicked'");
    target.dialogGetphoneHandover = Utils.castView(view, R.id.dialog_getphone_handover, "field 'dialogGetphoneHandover'", TextView.class);
    view7f090212 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    GetPhoneDialog target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogGetphoneClose = null;
    target.dialogGetphoneTitle = null;
    target.dialogGetphonePhonetv = null;
    target.dialogGetphoneLoginBtn = null;
    target.dialogGetphoneHandover = null;

    // Listeners are removed so the views stop holding callbacks into the dialog after unbinding.
    view7f090211.setOnClickListener(null);
    view7f090211 = null;
    view7f090213.setOnClickListener(null);
    view7f090213 = null;
    view7f090212.setOnClickListener(null);
    view7f090212 = null;
  }
}
