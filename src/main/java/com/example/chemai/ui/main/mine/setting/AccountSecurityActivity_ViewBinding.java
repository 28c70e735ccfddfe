/*
 * Binds AccountSecurityActivity's three AutoEditTextIconSelcetView rows by id. Each view is stored
 * in the activity's field and in a private View field, and its clicks go through a
 * DebouncingOnClickListener to onViewClicked. unbind clears the activity's fields, then detaches
 * and forgets each listener; calling it twice throws IllegalStateException.
 */
package com.example.chemai.ui.main.mine.setting;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chemai.R;
import com.example.chemai.widget.AutoEditTextIconSelcetView;

public class AccountSecurityActivity_ViewBinding implements Unbinder {
  private AccountSecurityActivity target;

  private View view2131298025;

  private View view2131298027;

  private View view2131298026;

  public AccountSecurityActivity_ViewBinding(AccountSecurityActivity target) {
    // Lookup starts from the decor view, so the layout must already be set on the window; a
    // missing row makes findRequiredView throw.
    this(target, target.getWindow().getDecorView());
  }

  public AccountSecurityActivity_ViewBinding(final AccountSecurityActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.security_bind_auto, "field 'securityBindAuto' and method 'onViewClicked'");
    target.securityBindAuto = Utils.castView(view, R.id.security_bind_auto, "field 'securityBindAuto'", AutoEditTextIconSelcetView.class);
    view2131298025 = view;
    // The debouncing listener ignores a click that comes in before the previous one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.security_real_name_auto, "field 'securityRealNameAuto' and method 'onViewClicked'");
    target.securityRealNameAuto = Utils.castView(view, R.id.security_real_name_auto, "field 'securityRealNameAuto'", AutoEditTextIconSelcetView.class);
    view2131298027 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.security_other_auto, "field 'securityOtherAuto' and method 'onViewClicked'");
    target.securityOtherAuto = Utils.castView(view, R.id.security_other_auto, "field 'securityOtherAuto'", AutoEditTextIconSelcetView.class);
    view2131298026 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AccountSecurityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are nulled first; the private View references are what still allow the
    // listeners to be removed afterwards.
    target.securityBindAuto = null;
    target.securityRealNameAuto = null;
    target.securityOtherAuto = null;

    view2131298025.setOnClickListener(null);
    view2131298025 = null;
    view2131298027.setOnClickListener(null);
    view2131298027 = null;
    view2131298026.setOnClickListener(null);
    view2131298026 = null;
  }
}
