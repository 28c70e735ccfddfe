/*
 * Connects the activity's annotated fields to views in its layout and routes submit-button clicks
 * to onViewClicked through a debouncing listener. The one-argument constructor binds against the
 * activity's window decor view; unbind clears every field and detaches the listener, and may run
 * only once.
 */
package com.example.chemai.ui.main.mine.authencation;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chemai.R;

public class WnerEditAuthencationActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as cleared.
   */
  private WnerEditAuthencationActivity target;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View submitBtnView;

  public WnerEditAuthencationActivity_ViewBinding(WnerEditAuthencationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WnerEditAuthencationActivity_ViewBinding(final WnerEditAuthencationActivity target,
      View source) {
    this.target = target;

    // Each required lookup fails with an error naming the field when the id is absent or the view
    // has another type.
    target.wnerEditNumberTv = Utils.findRequiredViewAsType(source, R.id.wner_edit_number_tv, "field 'wnerEditNumberTv'", EditText.class);
    target.wnerEditVinTv = Utils.findRequiredViewAsType(source, R.id.wner_edit_vin_tv, "field 'wnerEditVinTv'", EditText.class);
    target.wnerEditModelTv = Utils.findRequiredViewAsType(source, R.id.wner_edit_model_tv, "field 'wnerEditModelTv'", EditText.class);
    // One lookup serves both the button field and the click method, so its description names both.
    View view = Utils.findRequiredView(source, R.id.wner_edit_submit_btn, "field 'wnerEditSubmitBtn' and method 'onViewClicked'");
    target.wnerEditSubmitBtn = Utils.castView(view, R.id.wner_edit_submit_btn, "field 'wnerEditSubmitBtn'", Button.class);
    submitBtnView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.wnerEditCompanyNameTv = Utils.findRequiredViewAsType(source, R.id.wner_edit_company_name_tv, "field 'wnerEditCompanyNameTv'", EditText.class);
    target.wnerEditCompanyNameLayout = Utils.findRequiredViewAsType(source, R.id.wner_edit_company_name_layout, "field 'wnerEditCompanyNameLayout'", LinearLayout.class);
    target.wnerEditCodeTv = Utils.findRequiredViewAsType(source, R.id.wner_edit_code_tv, "field 'wnerEditCodeTv'", EditText.class);
    target.wnerEditCodeLayout = Utils.findRequiredViewAsType(source, R.id.wner_edit_code_layout, "field 'wnerEditCodeLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    WnerEditAuthencationActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wnerEditNumberTv = null;
    target.wnerEditVinTv = null;
    target.wnerEditModelTv = null;
    target.wnerEditSubmitBtn = null;
    target.wnerEditCompanyNameTv = null;
    target.wnerEditCompanyNameLayout = null;
    target.wnerEditCodeTv = null;
    target.wnerEditCodeLayout = null;

    // Removing the listener drops the button's reference to the activity.
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
  }
}
