/*
 * Connects MyCardActivity's annotated view fields to the views in its layout and clears them
 * again. The one-argument constructor uses the activity window's decor view as the search root,
 * and the two-argument one looks up each id under the given view. unbind must be called at most
 * once: it drops the target reference first, so a second call finds null and throws.
 */
package com.example.chemai.ui.main.mine.card;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.chemai.R;
import com.example.chemai.widget.CustomSimpleDraweeView;

public class MyCardActivity_ViewBinding implements Unbinder {
  private MyCardActivity target;

  public MyCardActivity_ViewBinding(MyCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyCardActivity_ViewBinding(MyCardActivity target, View source) {
    this.target = target;

    // Each lookup fails at once, with a message naming the field, if the id is absent under the
    // source view or the view is not of the expected type.
    target.myCardNameTv = Utils.findRequiredViewAsType(source, R.id.my_card_name_tv, "field 'myCardNameTv'", TextView.class);
    target.myCardInfoDetailTv = Utils.findRequiredViewAsType(source, R.id.my_card_info_detail_tv, "field 'myCardInfoDetailTv'", TextView.class);
    target.myCardQrCodeCsd = Utils.findRequiredViewAsType(source, R.id.my_card_qr_code_csd, "field 'myCardQrCodeCsd'", CustomSimpleDraweeView.class);
    target.relativeLayout2 = Utils.findRequiredViewAsType(source, R.id.relativeLayout2, "field 'relativeLayout2'", RelativeLayout.class);
    target.myCardHeaderCsd = Utils.findRequiredViewAsType(source, R.id.my_card_header_csd, "field 'myCardHeaderCsd'", CustomSimpleDraweeView.class);
    target.myCardQrHeaderCsd = Utils.findRequiredViewAsType(source, R.id.my_card_qr_header_csd, "field 'myCardQrHeaderCsd'", CustomSimpleDraweeView.class);
    target.myCardCarIcon1 = Utils.findRequiredViewAsType(source, R.id.my_card_car_icon1, "field 'myCardCarIcon1'", CustomSimpleDraweeView.class);
    target.myCardCarIcon2 = Utils.findRequiredViewAsType(source, R.id.my_card_car_icon2, "field 'myCardCarIcon2'", CustomSimpleDraweeView.class);
    target.myCardCarIcon3 = Utils.findRequiredViewAsType(source, R.id.my_card_car_icon3, "field 'myCardCarIcon3'", CustomSimpleDraweeView.class);
    target.myCardQrTrip = Utils.findRequiredViewAsType(source, R.id.my_card_qr_trip, "field 'myCardQrTrip'", TextView.class);
  }

  @Override
  public void unbind() {
    MyCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is set back to null so the activity no longer holds these views after
    // unbinding.
    target.myCardNameTv = null;
    target.myCardInfoDetailTv = null;
    target.myCardQrCodeCsd = null;
    target.relativeLayout2 = null;
    target.myCardHeaderCsd = null;
    target.myCardQrHeaderCsd = null;
    target.myCardCarIcon1 = null;
    target.myCardCarIcon2 = null;
    target.myCardCarIcon3 = null;
    target.myCardQrTrip = null;
  }
}
