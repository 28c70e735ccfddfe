/*
 * Connects FirstCertificationActivity's @BindView fields to the views of its layout and sends
 * clicks on five of them to its onClick. The constructor looks up each id under the source view
 * and casts it to the field's type. For the clickable views it also keeps the view and attaches a
 * listener. unbind later clears the fields and removes those listeners. Construction needs the
 * layout to be set already, because every lookup is required and Butterknife raises an error when
 * an id is absent.
 */
package com.example.chemai.ui.firstlogin;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chemai.R;
import com.example.chemai.widget.CustomerTeslaToolViewView;

public class FirstCertificationActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; null marks bindings that are already released.
   */
  private FirstCertificationActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View headerLayoutView;
  private View wnerManView;
  private View wnerWomanView;
  private View carLayoutView;
  private View registerBtnView;

  public FirstCertificationActivity_ViewBinding(FirstCertificationActivity target) {
    // Searches the whole window through its decor view, so every id in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  public FirstCertificationActivity_ViewBinding(final FirstCertificationActivity target,
      View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception naming this field if the id is absent or the view
    // has another type.
    target.firstCertificationHeaderImg = Utils.findRequiredViewAsType(source, R.id.first_certification_header_img, "field 'firstCertificationHeaderImg'", ImageView.class);
    target.firstCertificationCameraImg = Utils.findRequiredViewAsType(source, R.id.first_certification_camera_img, "field 'firstCertificationCameraImg'", ImageView.class);
    // For clickable views the view is found first and then cast, so one lookup serves both the
    // field and the listener.
    view = Utils.findRequiredView(source, R.id.first_certification_header_layout, "field 'firstCertificationHeaderLayout' and method 'onClick'");
    target.firstCertificationHeaderLayout = Utils.castView(view, R.id.first_certification_header_layout, "field 'firstCertificationHeaderLayout'", RelativeLayout.class);
    headerLayoutView = view;
    // A debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.firstCertificationHeaderText = Utils.findRequiredViewAsType(source, R.id.first_certification_header_text, "field 'firstCertificationHeaderText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.first_certification_wner_man, "field 'firstCertificationWnerMan' and method 'onClick'");
    target.firstCertificationWnerMan = Utils.castView(view, R.id.first_certification_wner_man, "field 'firstCertificationWnerMan'", CustomerTeslaToolViewView.class);
    wnerManView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.first_certification_wner_woman, "field 'firstCertificationWnerWoman' and method 'onClick'");
    target.firstCertificationWnerWoman = Utils.castView(view, R.id.first_certification_wner_woman, "field 'firstCertificationWnerWoman'", CustomerTeslaToolViewView.class);
    wnerWomanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are only assigned.
    target.linearLayout15 = Utils.findRequiredViewAsType(source, R.id.linearLayout15, "field 'linearLayout15'", LinearLayout.class);
    target.firstCertificationNameEdit = Utils.findRequiredViewAsType(source, R.id.first_certification_name_edit, "field 'firstCertificationNameEdit'", EditText.class);
    target.firstCertificationNameLayout = Utils.findRequiredViewAsType(source, R.id.first_certification_name_layout, "field 'firstCertificationNameLayout'", LinearLayout.class);
    target.firstCertificationCarText = Utils.findRequiredViewAsType(source, R.id.first_certification_car_text, "field 'firstCertificationCarText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.first_certification_car_layout, "field 'firstCertificationCarLayout' and method 'onClick'");
    target.firstCertificationCarLayout = Utils.castView(view, R.id.first_certification_car_layout, "field 'firstCertificationCarLayout'", LinearLayout.class);
    carLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.first_certification_register_btn, "field 'firstCertificationRegisterBtn' and method 'onClick'");
    target.firstCertificationRegisterBtn = Utils.castView(view, R.id.first_certification_register_btn, "field 'firstCertificationRegisterBtn'", Button.class);
    registerBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FirstCertificationActivity target = this.target;
    // A second unbind is rejected with an exception instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field is nulled so the activity no longer holds the views after unbind.
    target.firstCertificationHeaderImg = null;
    target.firstCertificationCameraImg = null;
    target.firstCertificationHeaderLayout = null;
    target.firstCertificationHeaderText = null;
    target.firstCertificationWnerMan = null;
    target.firstCertificationWnerWoman = null;
    target.linearLayout15 = null;
    target.firstCertificationNameEdit = null;
    target.firstCertificationNameLayout = null;
    target.firstCertificationCarText = null;
    target.firstCertificationCarLayout = null;
    target.firstCertificationRegisterBtn = null;

    // Listeners are removed before the references are dropped, so these views can no longer call
    // into the activity.
    headerLayoutView.setOnClickListener(null);
    headerLayoutView = null;
    wnerManView.setOnClickListener(null);
    wnerManView = null;
    wnerWomanView.setOnClickListener(null);
    wnerWomanView = null;
    carLayoutView.setOnClickListener(null);
    carLayoutView = null;
    registerBtnView.setOnClickListener(null);
    registerBtnView = null;
  }
}
