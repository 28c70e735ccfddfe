/*
 * Wires the views of the target activity's layout into its fields and sends taps on nine of them
 * to the activity's single onClick method, then undoes all of it in unbind. The constructor looks
 * up each view by resource id and casts it to the field's declared type. For each clickable view
 * it also keeps a reference here and installs a debouncing listener that forwards to
 * target.onClick. unbind is meant to run once: it nulls the activity's view fields and detaches
 * the nine listeners, and a second call throws.
 */
package com.example.chemai.ui.main.mine.tesla.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.chemai.R;
import com.example.chemai.widget.CustomerTeslaToolViewView;
import com.example.chemai.widget.TeslaBetterView;

public class TeslaControlDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets this to null, which is how a repeated unbind
   * is detected.
   */
  private TeslaControlDetailActivity target;

  /**
   * Clickable views are kept here so unbind can remove their listeners after the activity's own
   * fields have already been nulled.
   */
  private View lockViewRef;
  private View boforecarViewRef;
  private View trunkViewRef;
  private View ventilateViewRef;
  private View whistleViewRef;
  private View flashingViewRef;
  private View chargingPillMoreViewRef;
  private View recentlyChargingPillLayoutRef;
  private View airconditionerLayoutRef;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set or
   * the required lookups fail.
   */
  public TeslaControlDetailActivity_ViewBinding(TeslaControlDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequired call throws IllegalStateException naming the field when the id is missing
   * from source, and the cast calls throw when the view is of another class. A layout change that
   * drops or retypes any of these views therefore fails at bind time rather than later with a
   * null.
   */
  public TeslaControlDetailActivity_ViewBinding(final TeslaControlDetailActivity target,
      View source) {
    this.target = target;

    // Reused for each clickable view: it is fetched untyped first so the same instance can be both
    // cast into the activity field and kept in the matching ref field.
    View view;
    target.teslaDetailMileageAllText = Utils.findRequiredViewAsType(source, R.id.tesla_detail_mileage_all_text, "field 'teslaDetailMileageAllText'", TextView.class);
    target.teslaDetailCarImg = Utils.findRequiredViewAsType(source, R.id.tesla_detail_car_img, "field 'teslaDetailCarImg'", ImageView.class);
    target.teslaDetailBatterLayout = Utils.findRequiredViewAsType(source, R.id.tesla_detail_batter_layout, "field 'teslaDetailBatterLayout'", TeslaBetterView.class);
    target.teslaDetailBatterText = Utils.findRequiredViewAsType(source, R.id.tesla_detail_batter_text, "field 'teslaDetailBatterText'", TextView.class);
    target.teslaDetailContinuationMileageText = Utils.findRequiredViewAsType(source, R.id.tesla_detail_continuation_mileage_text, "field 'teslaDetailContinuationMileageText'", TextView.class);
    target.teslaDetailCarInTempText = Utils.findRequiredViewAsType(source, R.id.tesla_detail_car_in_temp_text, "field 'teslaDetailCarInTempText'", TextView.class);
    target.teslaDetailCarOutTempText = Utils.findRequiredViewAsType(source, R.id.tesla_detail_car_out_temp_text, "field 'teslaDetailCarOutTempText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tesla_detail_lock_view, "field 'teslaDetailLockView' and method 'onClick'");
    target.teslaDetailLockView = Utils.castView(view, R.id.tesla_detail_lock_view, "field 'teslaDetailLockView'", CustomerTeslaToolViewView.class);
    lockViewRef = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending,
    // so a quick double tap reaches onClick once. All nine listeners call the same onClick, which
    // has to tell them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tesla_detail_boforecar_view, "field 'teslaDetailBoforecarView' and method 'onClick'");
    target.teslaDetailBoforecarView = Utils.castView(view, R.id.tesla_detail_boforecar_view, "field 'teslaDetailBoforecarView'", CustomerTeslaToolViewView.class);
    boforecarViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tesla_detail_trunk_view, "field 'teslaDetailTrunkView' and method 'onClick'");
    target.teslaDetailTrunkView = Utils.castView(view, R.id.tesla_detail_trunk_view, "field 'teslaDetailTrunkView'", CustomerTeslaToolViewView.class);
    trunkViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tesla_detail_ventilate_view, "field 'teslaDetailVentilateView' and method 'onClick'");
    target.teslaDetailVentilateView = Utils.castView(view, R.id.tesla_detail_ventilate_view, "field 'teslaDetailVentilateView'", CustomerTeslaToolViewView.class);
    ventilateViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tesla_detail_whistle_view, "field 'teslaDetailWhistleView' and method 'onClick'");
    target.teslaDetailWhistleView = Utils.castView(view, R.id.tesla_detail_whistle_view, "field 'teslaDetailWhistleView'", CustomerTeslaToolViewView.class);
    whistleViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tesla_detail_flashing_view, "field 'teslaDetailFlashingView' and method 'onClick'");
    target.teslaDetailFlashingView = Utils.castView(view, R.id.tesla_detail_flashing_view, "field 'teslaDetailFlashingView'", CustomerTeslaToolViewView.class);
    flashingViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The two switches are bound without listeners here, so their changes never go through
    // onClick.
    target.teslaDetailAirconditionerSwitch = Utils.findRequiredViewAsType(source, R.id.tesla_detail_airconditioner_switch, "field 'teslaDetailAirconditionerSwitch'", Switch.class);
    target.teslaDetailSentryText = Utils.findRequiredViewAsType(source, R.id.tesla_detail_sentry_text, "field 'teslaDetailSentryText'", TextView.class);
    target.teslaDetailSentrySwitch = Utils.findRequiredViewAsType(source, R.id.tesla_detail_sentry_switch, "field 'teslaDetailSentrySwitch'", Switch.class);
    target.teslaDetailRoadMileageText = Utils.findRequiredViewAsType(source, R.id.tesla_detail_road_mileage_text, "field 'teslaDetailRoadMileageText'", TextView.class);
    target.teslaDetailRoadTimerText = Utils.findRequiredViewAsType(source, R.id.tesla_detail_road_timer_text, "field 'teslaDetailRoadTimerText'", TextView.class);
    target.teslaDetailRoadAverageText = Utils.findRequiredViewAsType(source, R.id.tesla_detail_road_average_text, "field 'teslaDetailRoadAverageText'", TextView.class);
    target.teslaDetailChargingPillLocationText = Utils.findRequiredViewAsType(source, R.id.tesla_detail_charging_pill_location_text, "field 'teslaDetailChargingPillLocationText'", TextView.class);
    target.teslaDetailDitanceText = Utils.findRequiredViewAsType(source, R.id.tesla_detail_ditance_text, "field 'teslaDetailDitanceText'", TextView.class);
    // Among the plain text and layout views, only this text and the two layouts below take clicks,
    // and they share the control tiles' onClick.
    view = Utils.findRequiredView(source, R.id.tesla_detail_charging_pill_more_text, "field 'teslaDetailChargingPillMoreText' and method 'onClick'");
    target.teslaDetailChargingPillMoreText = Utils.castView(view, R.id.tesla_detail_charging_pill_more_text, "field 'teslaDetailChargingPillMoreText'", TextView.class);
    chargingPillMoreViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tesla_detail_recently_charging_pill_layout, "field 'teslaDetailRecentlyChargingPillLayout' and method 'onClick'");
    target.teslaDetailRecentlyChargingPillLayout = Utils.castView(view, R.id.tesla_detail_recently_charging_pill_layout, "field 'teslaDetailRecentlyChargingPillLayout'", ConstraintLayout.class);
    recentlyChargingPillLayoutRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tesla_detail_airconditioner_layout, "field 'teslaDetailAirconditionerLayout' and method 'onClick'");
    target.teslaDetailAirconditionerLayout = Utils.castView(view, R.id.tesla_detail_airconditioner_layout, "field 'teslaDetailAirconditionerLayout'", LinearLayout.class);
    airconditionerLayoutRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The refresh layout is only stored; this class sets no refresh listener on it.
    target.teslaDetailSwiperefresh = Utils.findRequiredViewAsType(source, R.id.tesla_detail_swiperefresh, "field 'teslaDetailSwiperefresh'", SwipeRefreshLayout.class);
    target.teslaDetailSelfLocationText = Utils.findRequiredViewAsType(source, R.id.tesla_detail_self_location_text, "field 'teslaDetailSelfLocationText'", TextView.class);
  }

  @Override
  public void unbind() {
    // Reads and clears target before any other work, so the binding counts as cleared even if a
    // later step throws.
    TeslaControlDetailActivity target = this.target;
    // A second unbind finds target null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any code in the activity that touches these fields gets a NullPointerException.
    // The nulling lets the view tree be collected while the activity object lives on.
    target.teslaDetailMileageAllText = null;
    target.teslaDetailCarImg = null;
    target.teslaDetailBatterLayout = null;
    target.teslaDetailBatterText = null;
    target.teslaDetailContinuationMileageText = null;
    target.teslaDetailCarInTempText = null;
    target.teslaDetailCarOutTempText = null;
    target.teslaDetailLockView = null;
    target.teslaDetailBoforecarView = null;
    target.teslaDetailTrunkView = null;
    target.teslaDetailVentilateView = null;
    target.teslaDetailWhistleView = null;
    target.teslaDetailFlashingView = null;
    target.teslaDetailAirconditionerSwitch = null;
    target.teslaDetailSentryText = null;
    target.teslaDetailSentrySwitch = null;
    target.teslaDetailRoadMileageText = null;
    target.teslaDetailRoadTimerText = null;
    target.teslaDetailRoadAverageText = null;
    target.teslaDetailChargingPillLocationText = null;
    target.teslaDetailDitanceText = null;
    target.teslaDetailChargingPillMoreText = null;
    target.teslaDetailRecentlyChargingPillLayout = null;
    target.teslaDetailAirconditionerLayout = null;
    target.teslaDetailSwiperefresh = null;
    target.teslaDetailSelfLocationText = null;

    // Each listener holds the activity, so removing them through the kept refs also breaks the
    // link from the views back to the activity.
    lockViewRef.setOnClickListener(null);
    lockViewRef = null;
    boforecarViewRef.setOnClickListener(null);
    boforecarViewRef = null;
    trunkViewRef.setOnClickListener(null);
    trunkViewRef = null;
    ventilateViewRef.setOnClickListener(null);
    ventilateViewRef = null;
    whistleViewRef.setOnClickListener(null);
    whistleViewRef = null;
    flashingViewRef.setOnClickListener(null);
    flashingViewRef = null;
    chargingPillMoreViewRef.setOnClickListener(null);
    chargingPillMoreViewRef = null;
    recentlyChargingPillLayoutRef.setOnClickListener(null);
    recentlyChargingPillLayoutRef = null;
    airconditionerLayoutRef.setOnClickListener(null);
    airconditionerLayoutRef = null;
  }
}
