/*
 * Connects MyCarDetailActivity's annotated views to the inflated layout. The constructor looks up
 * each required id under the source view, casts it to the field's type and assigns it to the
 * activity. The four clickable views get debouncing listeners that forward to onViewClicked.
 * unbind reverses this and can run only once.
 */
package com.example.chemai.ui.main.mine.mycarlist;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chemai.R;
import com.example.chemai.widget.CustomSimpleDraweeView;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Binds the nine annotated fields. Four views also route clicks to onViewClicked, and those views
 * are kept so unbind can detach their listeners.
 */
public class MyCarDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which uses null here to detect a second call.
   */
  private MyCarDetailActivity target;

  /**
   * Each of these four fields keeps a view that has a click listener so unbind can remove it; this
   * one is the car photo view.
   */
  private View view7f090476;

  private View view7f090477;

  private View view7f090473;

  private View view7f0902ee;

  /**
   * Uses the window's decor view as the root, so the lookups search the whole activity layout.
   */
  public MyCarDetailActivity_ViewBinding(MyCarDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyCarDetailActivity_ViewBinding(final MyCarDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and uses the description string to name the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.my_car_detial_car_photo_csd, "field 'myCarDetialCarPhotoCsd' and method 'onViewClicked'");
    target.myCarDetialCarPhotoCsd = Utils.castView(view, R.id.my_car_detial_car_photo_csd, "field 'myCarDetialCarPhotoCsd'", SimpleDraweeView.class);
    view7f090476 = view;
    // The debouncing listener ignores a second click that arrives while the first is still being
    // handled, which keeps double taps from starting two screens or two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handlers are found and cast in one step, since nothing needs to keep
    // them for unbinding.
    target.myCarDetialHeaderCsd = Utils.findRequiredViewAsType(source, R.id.my_car_detial_header_csd, "field 'myCarDetialHeaderCsd'", CustomSimpleDraweeView.class);
    target.myCarDetialNum = Utils.findRequiredViewAsType(source, R.id.my_car_detial_num, "field 'myCarDetialNum'", TextView.class);
    target.myCarDetialMobile = Utils.findRequiredViewAsType(source, R.id.my_car_detial_mobile, "field 'myCarDetialMobile'", TextView.class);
    target.myCarAuthencationState = Utils.findRequiredViewAsType(source, R.id.my_car_authencation_state, "field 'myCarAuthencationState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.my_car_detial_btn, "field 'myCarDetialBtn' and method 'onViewClicked'");
    target.myCarDetialBtn = Utils.castView(view, R.id.my_car_detial_btn, "field 'myCarDetialBtn'", LinearLayout.class);
    view7f0902ee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_car_detial_car_photo_updata_layout, "field 'myCarDetialCarPhotoUpdataLayout' and method 'onViewClicked'");
    target.myCarDetialCarPhotoUpdataLayout = Utils.castView(view, R.id.my_car_detial_car_photo_updata_layout, "field 'myCarDetialCarPhotoUpdataLayout'", LinearLayout.class);
    view7f090477 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_car_authencation_tv_btn, "field 'myCarAuthencationTvBtn' and method 'onViewClicked'");
    target.myCarAuthencationTvBtn = Utils.castView(view, R.id.my_car_authencation_tv_btn, "field 'myCarAuthencationTvBtn'", TextView.class);
    view7f090473 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.myCarAuthencationLayout = Utils.findRequiredViewAsType(source, R.id.my_car_authencation_layout, "field 'myCarAuthencationLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyCarDetailActivity target = this.target;
    // A second unbind throws instead of passing quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myCarDetialCarPhotoCsd = null;
    target.myCarDetialHeaderCsd = null;
    target.myCarDetialNum = null;
    target.myCarDetialMobile = null;
    target.myCarAuthencationState = null;
    target.myCarDetialBtn = null;
    target.myCarDetialCarPhotoUpdataLayout = null;
    target.myCarAuthencationTvBtn = null;
    target.myCarAuthencationLayout = null;

    // Removing the listeners drops their references to the activity, so the views no longer keep
    // it alive.
    view7f090476.setOnClickListener(null);
    view7f090476 = null;
    view7f090477.setOnClickListener(null);
    view7f090477 = null;
    view7f090473.setOnClickListener(null);
    view7f090473 = null;
    view7f0902ee.setOnClickListener(null);
    view7f0902ee = null;
  }
}
