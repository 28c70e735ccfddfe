/*
 * Shows a car's live status from a detail response and sends remote commands through the
 * presenter: lock, front and rear trunk, ventilate, horn, light flash, air conditioning with a
 * temperature dialog, and sentry mode. Data flows from loadData or a swipe refresh to
 * getTeslaDetail, then into getTeslaSucces, which fills the views, caches the charger lists and
 * starts an AMap reverse geocode that onRegeocodeSearched completes with a street address. A
 * command tap first stores its action code in TESLA_DEFFOULT and, for toggles, the tapped view in
 * mClickToolView. The presenter then answers with settingSuccess, settingAirSuccess or
 * showErrorMsg, and each reads that shared code to flip or roll back the UI before resetting it to
 * 0. Every request starts from mPresenter.getParams() plus the account's user_id.
 */
package com.example.chemai.ui.main.mine.tesla.detail;

import android.content.DialogInterface;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.example.chemai.R;
import com.example.chemai.base.BaseMvpActivity;
import com.example.chemai.data.entity.ChargingPillListBean;
import com.example.chemai.data.entity.TeslaDetailBean;
import com.example.chemai.ui.main.mine.tesla.detail.dialog.BottomChargingPillListDialog;
import com.example.chemai.utils.IToast;
import com.example.chemai.utils.LogUtils;
import com.example.chemai.utils.NavigationMapUtils;
import com.example.chemai.utils.ScreenUtils;
import com.example.chemai.utils.StringUtils;
import com.example.chemai.widget.CustomerTeslaToolViewView;
import com.example.chemai.widget.SettingAirConditionerDialog;
import com.example.chemai.widget.TeslaBetterView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 特斯拉控制详情页面
 */
public class TeslaControlDetailActivity extends BaseMvpActivity<TeslaDetailPresenter> implements TeslaDetailContract.View, GeocodeSearch.OnGeocodeSearchListener {

    @BindView(R.id.tesla_detail_recently_charging_pill_layout)
    ConstraintLayout teslaDetailRecentlyChargingPillLayout;
    @BindView(R.id.tesla_detail_road_timer_text)
    TextView teslaDetailRoadTimerText;
    @BindView(R.id.tesla_detail_road_mileage_text)
    TextView teslaDetailRoadMileageText;
    @BindView(R.id.tesla_detail_road_average_text)
    TextView teslaDetailRoadAverageText;
    @BindView(R.id.tesla_detail_charging_pill_location_text)
    TextView teslaDetailChargingPillLocationText;
    @BindView(R.id.tesla_detail_charging_pill_more_text)
    TextView teslaDetailChargingPillMoreText;

    @BindView(R.id.tesla_detail_car_img)
    ImageView teslaDetailCarImg;
    @BindView(R.id.tesla_detail_mileage_all_text)
    TextView teslaDetailMileageAllText;
    @BindView(R.id.tesla_detail_ditance_text)
    TextView teslaDetailDitanceText;
    @BindView(R.id.tesla_detail_continuation_mileage_text)
    TextView teslaDetailContinuationMileageText;
    @BindView(R.id.tesla_detail_batter_layout)
    TeslaBetterView teslaDetailBatterLayout;
    @BindView(R.id.tesla_detail_batter_text)
    TextView teslaDetailBatterText;
    @BindView(R.id.tesla_detail_car_in_temp_text)
    TextView teslaDetailCarInTempText;
    @BindView(R.id.tesla_detail_car_out_temp_text)
    TextView teslaDetailCarOutTempText;
    @BindView(R.id.tesla_detail_self_location_text)
    TextView teslaDetailSelfLocationText;
    @BindView(R.id.tesla_detail_lock_view)
    CustomerTeslaToolViewView teslaDetailLockView;
    @BindView(R.id.tesla_detail_boforecar_view)
    CustomerTeslaToolViewView teslaDetailBoforecarView;
    @BindView(R.id.tesla_detail_trunk_view)
    CustomerTeslaToolViewView teslaDetailTrunkView;
    @BindView(R.id.tesla_detail_ventilate_view)
    CustomerTeslaToolViewView teslaDetailVentilateView;
    @BindView(R.id.tesla_detail_whistle_view)
    CustomerTeslaToolViewView teslaDetailWhistleView;
    @BindView(R.id.tesla_detail_flashing_view)
    CustomerTeslaToolViewView teslaDetailFlashingView;
    @BindView(R.id.tesla_detail_airconditioner_layout)
    LinearLayout teslaDetailAirconditionerLayout;
    @BindView(R.id.tesla_detail_swiperefresh)
    SwipeRefreshLayout teslaDetailSwiperefresh;
    @BindView(R.id.tesla_detail_airconditioner_switch)
    Switch teslaDetailAirconditionerSwitch;
    @BindView(R.id.tesla_detail_sentry_switch)
    Switch teslaDetailSentrySwitch;
    @BindView(R.id.tesla_detail_sentry_text)
    TextView teslaDetailSentryText;

    /**
     * Log tag for the trunk open and close messages in onClick.
     */
    private final String TAG = TeslaControlDetailActivity.class.getName();
    /**
     * This holds the last tapped lock, trunk or ventilate view so settingSuccess can flip that view
     * once the command succeeds.
     */
    private CustomerTeslaToolViewView mClickToolView;
    /**
     * Close icon placed on the right of the title bar. Its click listener in initViews finishes
     * the screen with the slide-out animation.
     */
    private View mTitleRightView;
    //用来同过请求会影响为的操作来改变UI
    private int TESLA_DEFFOULT = 0;
    //上锁
    private final int TESLA_LOCK = 1;
    //前备箱
    private final int TESLA_BEFOR_TRUNL = 2;
    //后备箱
    private final int TESLA_AFTER_TRUN = 3;
    //透气
    private final int TESLA_VENTILATE = 4;
    //鸣笛
    private final int TESLA_WHISTLE = 5;
    //车灯闪烁
    private final int TESLA_FLASH = 6;
    //空调设置
    private final int TESAL_AIR = 7;
    //哨兵模式
    private final int TESLA_SENTRY = 8;
    /**
     * The builder and dialog are created together in OpenAirSettingDialog and reused.
     * getTeslaSucces sets the builder to null, so the next dialog is rebuilt with the fresh driver
     * temperature.
     */
    private SettingAirConditionerDialog.Builder mSettingAirDialogBuilder;
    private SettingAirConditionerDialog mSettingAirDialog;
    /**
     * Flat list that feeds the bottom dialog, built lazily in showChargingPillDialog. It is reset
     * to null on every detail load so the next build uses the new charger lists.
     */
    private ArrayList<ChargingPillListBean> mPillList; //充电桩列表
    private BottomChargingPillListDialog mChargingPillListDialog;
    /**
     * Raw charger groups from the last detail response. showChargingPillDialog turns them into
     * mPillList.
     */
    private List<TeslaDetailBean.Destination_Charging> mDestinationCharging;
    private List<TeslaDetailBean.Superchargers> mSuperchargers;
    private List<ChargingPillListBean> mList;
    /**
     * Location of the charger shown on the nearest-charger card. It stays null until a detail load
     * finds a charger, and while null the card's tap does nothing.
     */
    private TeslaDetailBean.Destination_Charging.LocationBean mLocation;
    private String mLocationName;
    /**
     * Driver-side temperature from the last detail load. It is handed to the dialog builder as the
     * default value.
     */
    private float mDriverTempNum;//设置的温度
    /**
     * Created once in initViews and reused for every reverse geocode that getAddress starts.
     */
    private GeocodeSearch mGeocodeSearch;


    /**
     * mPresenter is used by every request below, so it must exist before initViews or loadData
     * send anything.
     */
    @Override
    public void initPresenter() {
        mPresenter = new TeslaDetailPresenter();
    }


    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_tesla_contrl_detial_layout);

        //设置高德地图进行具体位置获取
        mGeocodeSearch = new GeocodeSearch(this);
        // Results of getAddress come back through this listener to onRegeocodeSearched.
        mGeocodeSearch.setOnGeocodeSearchListener(this);
        mTitleRightView = LayoutInflater.from(mContext).inflate(R.layout.main_title_imageview_layout, null);
        ImageView rightImg = (ImageView) mTitleRightView.findViewById(R.id.right_action);
        rightImg.setImageResource(R.mipmap.icon_close_x);
        // The title starts empty. getTeslaSucces replaces it with the car's display name.
        setTitle("", false, mTitleRightView);
        mTitleRightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // setChecked called from code, as in getTeslaSucces and the rollback in showErrorMsg, also
        // fires this listener. The switch is not pressed then, so no command is sent and no loop
        // of requests starts.
        teslaDetailAirconditionerSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //只有点击的时候才会触发，数据更改点击事件触发监听
                if (buttonView.isPressed() || teslaDetailAirconditionerSwitch.isPressed()) {
                    // The code is set before the request so showErrorMsg knows to flip this switch
                    // back if the command fails.
                    TESLA_DEFFOULT = TESAL_AIR;
                    if (isChecked) {
                        openAir();
                    } else {
                        closeAir();
                    }
                }
            }
        });
        teslaDetailSentrySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Same pressed-only guard as the air switch. A failed sentry command is undone
                // through TESLA_SENTRY.
                if (buttonView.isPressed() || teslaDetailSentrySwitch.isPressed()) {
                    TESLA_DEFFOULT = TESLA_SENTRY;
                    if (isChecked) {
                        openSentry();
                    } else {
                        closeSentry();
                    }
                }
            }
        });

        // 为SwipeRefreshLayout设置刷新事件监听器
        teslaDetailSwiperefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            // A pull to refresh reloads the same detail with isLoad false. getTeslaSucces or
            // showErrorMsg ends the spinner.
            @Override
            public void onRefresh() {
                //刷新数据
                getTeslaDetialData(false);
            }
        });
    }

    /**
     * 打开设置空调设置弹窗
     */
    private void OpenAirSettingDialog() {
        // The builder is null on first use and again after each detail load. Otherwise the
        // existing dialog is shown again unchanged.
        if (mSettingAirDialogBuilder == null) {
            mSettingAirDialogBuilder = new SettingAirConditionerDialog.Builder(mContext);
            mSettingAirDialogBuilder.setOnAirControll(new SettingAirConditionerDialog.AirControll() {
                @Override
                public void onSubListener(float temp) {
                    //设置空调温度
                    HashMap<String, Object> params = mPresenter.getParams();
                    params.put("user_id", mAccountInfo.getRid());
                    params.put("temperature", temp);
                    mPresenter.setTemp(params);
                }
            });
            // The default temperature has to be set before build() so the new dialog starts at the
            // car's current value.
            mSettingAirDialogBuilder.setDefoultTemp(mDriverTempNum);
            mSettingAirDialog = mSettingAirDialogBuilder.build();
            mSettingAirDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {

                }
            });
        }
        mSettingAirDialog.start();
    }

    /**
     * 设置总里程渐变辅色
     */
    private void setMileageAllTextStyle() {
        //渐变color
        int[] colors = new int[]{
                getResources().getColor(R.color.white),
                getResources().getColor(R.color.color_E2E2E2),
                getResources().getColor(R.color.color_5E5E5E)
        };
        //color所在的位置(0-1)
        float[] postions = new float[]{
                0, 0.5f, 1
        };
        // The gradient runs from y = 0 to y = text size, so it paints top to bottom: white, then
        // light gray at the middle, then dark gray. CLAMP repeats the edge colors outside that
        // band.
        LinearGradient radialGradient = new LinearGradient(0, 0, 0, teslaDetailMileageAllText.getPaint().getTextSize(),
                colors, postions, Shader.TileMode.CLAMP);
        teslaDetailMileageAllText.getPaint().setShader(radialGradient);


        // These three blocks restyle text that getTeslaSucces has just set, so this method must
        // run after those setText calls. For each listed character only the first occurrence is
        // shrunk to 13dp and set to normal style. For example, in "12.5km" the k at index 4 and
        // the m at index 5 are each spanned.
        String text = teslaDetailRoadMileageText.getText().toString();
        SpannableString ss = new SpannableString(text);
        String[] string = new String[]{"k", "m"};
        for (String s : string) {
            if (text.contains(s)) {
                int index = text.indexOf(s);
                // AbsoluteSizeSpan with dip false takes pixels, so the 13dp size is converted with
                // dip2px first.
                AbsoluteSizeSpan textSizeSpan = new AbsoluteSizeSpan(ScreenUtils.dip2px(mContext, 13), false);
                ss.setSpan(textSizeSpan, index, index + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                StyleSpan styleSpan = new StyleSpan(Typeface.NORMAL);
                ss.setSpan(styleSpan, index, index + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        teslaDetailRoadMileageText.setText(ss);

        // For "2h30min", h at index 1, m at 3, i at 4 and n at 5 each get their own one-character
        // span.
        String timerTest = teslaDetailRoadTimerText.getText().toString();
        SpannableString timerTestSpanable = new SpannableString(timerTest);
        String[] timerTestStringArry = new String[]{"h", "m", "i", "n"};
        for (String s : timerTestStringArry) {
            if (timerTest.contains(s)) {
                int index = timerTest.indexOf(s);
                AbsoluteSizeSpan textSizeSpan = new AbsoluteSizeSpan(ScreenUtils.dip2px(mContext, 13), false);
                timerTestSpanable.setSpan(textSizeSpan, index, index + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                StyleSpan styleSpan = new StyleSpan(Typeface.NORMAL);
                timerTestSpanable.setSpan(styleSpan, index, index + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        teslaDetailRoadTimerText.setText(timerTestSpanable);


        // For "150wh/km", the characters w, h, /, k and m at indexes 3 to 7 are each spanned.
        String averageText = teslaDetailRoadAverageText.getText().toString();
        SpannableString averageSpanable = new SpannableString(averageText);
        String[] averageTextStringArry = new String[]{"h", "w", "/", "k", "m"};
        for (String s : averageTextStringArry) {
            if (averageText.contains(s)) {
                int index = averageText.indexOf(s);
                AbsoluteSizeSpan textSizeSpan = new AbsoluteSizeSpan(ScreenUtils.dip2px(mContext, 13), false);
                averageSpanable.setSpan(textSizeSpan, index, index + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                StyleSpan styleSpan = new StyleSpan(Typeface.NORMAL);
                averageSpanable.setSpan(styleSpan, index, index + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        teslaDetailRoadAverageText.setText(averageSpanable);
    }

    @Override
    public void loadData() {
        // The first load passes true and a swipe refresh passes false.
        getTeslaDetialData(true);
    }

    /**
     * 获取车况详情
     */
    private void getTeslaDetialData(boolean isLoad) {
        // The isLoad flag is passed through unchanged, so the presenter can treat the first load
        // and a refresh differently.
        HashMap<String, Object> params = mPresenter.getParams();
        params.put("user_id", mAccountInfo.getRid());
        mPresenter.getTeslaDetail(params, isLoad);
    }

    @Override
    public void showErrorMsg(String msg) {
        IToast.show(msg);
        // Stops the refresh spinner on any error, whether or not a refresh was running.
        teslaDetailSwiperefresh.setRefreshing(false);
        // Only the air conditioner and sentry switches are rolled back here. The tool views are
        // changed only in settingSuccess, so a failure leaves them as they were. TESLA_DEFFOULT is
        // reset to 0 afterwards.
        if (TESLA_DEFFOULT == TESAL_AIR) {
            // Reverting with setChecked does not send the opposite command, because the listener
            // ignores changes made while the switch is not pressed.
            teslaDetailAirconditionerSwitch.setChecked(!teslaDetailAirconditionerSwitch.isChecked());
        }
        if (TESLA_DEFFOULT == TESLA_SENTRY) {
            teslaDetailSentrySwitch.setChecked(!teslaDetailSentrySwitch.isChecked());
        }
        TESLA_DEFFOULT = 0;

    }

    @Override
    public void showErrorView(String msg) {

    }

    /**
     * Each toggle chooses open or close from the view's current selected state, which
     * getTeslaSucces sets from the server and settingSuccess flips.
     */
    @OnClick({R.id.tesla_detail_recently_charging_pill_layout, R.id.tesla_detail_charging_pill_more_text, R.id.tesla_detail_boforecar_view, R.id.tesla_detail_airconditioner_layout, R.id.tesla_detail_ventilate_view, R.id.tesla_detail_trunk_view, R.id.tesla_detail_whistle_view, R.id.tesla_detail_flashing_view, R.id.tesla_detail_lock_view})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tesla_detail_recently_charging_pill_layout:
                //最近的一个充电桩，调用高德地图，进行路线规划
                if (mLocation == null) {
                    break;
                }
                // Converts the detail location into the bean type NavigationMapUtils takes.
                // Longitude comes from getLongX.
                ChargingPillListBean.Location location = new ChargingPillListBean.Location();
                location.setLon(mLocation.getLongX());
                location.setLat(mLocation.getLat());
                NavigationMapUtils.showMapList(mContext, location, mLocationName);
                break;
            case R.id.tesla_detail_flashing_view:
                //车灯闪烁
                TESLA_DEFFOULT = TESLA_FLASH;
                HashMap<String, Object> params = mPresenter.getParams();
                params.put("user_id", mAccountInfo.getRid());
                mPresenter.flashing(params);
                break;
            case R.id.tesla_detail_lock_view:
                //锁车
                TESLA_DEFFOULT = TESLA_LOCK;
                // Selected means locked, since getTeslaSucces selects the view when locked is
                // nonzero. Tapping a selected view therefore unlocks.
                boolean lock = teslaDetailLockView.getSelect();
                HashMap<String, Object> lockParams = mPresenter.getParams();
                lockParams.put("user_id", mAccountInfo.getRid());
                // Stored before the request so settingSuccess can flip this view once the server
                // accepts.
                mClickToolView = teslaDetailLockView;
                if (lock) {
                    mPresenter.unLock(lockParams);
                } else {
                    mPresenter.lockCar(lockParams);
                }
                break;

            case R.id.tesla_detail_boforecar_view:
                //前备箱
                mClickToolView = (CustomerTeslaToolViewView) view;
                TESLA_DEFFOULT = TESLA_BEFOR_TRUNL;
                HashMap<String, Object> openTrunkParams = mPresenter.getParams();
                openTrunkParams.put("user_id", mAccountInfo.getRid());
                // Both trunks share openTrunk and closeTrunk. The type value "front" or "rear"
                // picks which one.
                openTrunkParams.put("type", "front");
                // Selected means the front trunk is open, from a nonzero front_trunk_state.
                if (mClickToolView.getSelect()) {
                    //打开状态，点击需要关闭
                    LogUtils.i(TAG, "关闭前车厢");
                    mPresenter.closeTrunk(openTrunkParams);
                } else {
                    LogUtils.i(TAG, "打开前车厢");
                    mPresenter.openTrunk(openTrunkParams);
                }
                break;
            case R.id.tesla_detail_airconditioner_layout:
                //空调设置
                if (teslaDetailAirconditionerSwitch.isChecked()) {
                    OpenAirSettingDialog();
                }
                break;

            case R.id.tesla_detail_ventilate_view:
                //透气
                mClickToolView = (CustomerTeslaToolViewView) view;
                TESLA_DEFFOULT = TESLA_VENTILATE;
                HashMap<String, Object> ventilateParams = mPresenter.getParams();
                ventilateParams.put("user_id", mAccountInfo.getRid());
                // Selected means ventilation is on, from a nonzero ventilate_state.
                if (mClickToolView.getSelect()) {
                    mPresenter.closeVentilate(ventilateParams);
                } else {
                    mPresenter.openVentilate(ventilateParams);
                }
                break;
            case R.id.tesla_detail_trunk_view:
                //后箱点击事件
                mClickToolView = (CustomerTeslaToolViewView) view;
                TESLA_DEFFOULT = TESLA_AFTER_TRUN;
                HashMap<String, Object> afterTrunkParams = mPresenter.getParams();
                afterTrunkParams.put("user_id", mAccountInfo.getRid());
                afterTrunkParams.put("type", "rear");
                // Selected means the rear trunk is open, from a nonzero rear_trunk_state.
                if (mClickToolView.getSelect()) {
                    LogUtils.i(TAG, "打开后车厢");
                    mPresenter.closeTrunk(afterTrunkParams);
                } else {
                    LogUtils.i(TAG, "打开后车厢");
                    mPresenter.openTrunk(afterTrunkParams);
                }
                break;
            case R.id.tesla_detail_whistle_view:
                //鸣笛
                TESLA_DEFFOULT = TESLA_WHISTLE;
                HashMap<String, Object> whistleParams = mPresenter.getParams();
                whistleParams.put("user_id", mAccountInfo.getRid());
                mPresenter.whistle(whistleParams);
                break;
            case R.id.tesla_detail_charging_pill_more_text:
                //充电站点更多点击事件
                showChargingPillDialog();
                break;
        }
    }

    /**
     * 设置view选中状态
     *
     * @param view
     */
    private void setViewSelect(CustomerTeslaToolViewView view) {
        // Inverts the view's state without reloading, on the assumption that the accepted command
        // changed the car to match.
        view.setSelect(!view.getSelect());
    }

    /**
     * 显示充电桩列表
     */
    private void showChargingPillDialog() {
        // One dialog instance is created and reused for every tap.
        if (mChargingPillListDialog == null) {
            mChargingPillListDialog = BottomChargingPillListDialog.newInstance();
        }
        // The list is built only when it is null or empty, so later taps reuse it until new
        // detail data arrives. Type 1 is the supercharger title, type 2 the destination-charger title and type 3
        // an item row. A title is added only when its group has entries.
        if (mPillList == null || mPillList.size() == 0) {
            //从数据为空
            mPillList = new ArrayList<>();
            //添加superCharges的数据
            if (mSuperchargers != null && mSuperchargers.size() != 0) {
                //添加title
                ChargingPillListBean chargingBean = new ChargingPillListBean(1);
                // Type 1 heads the supercharger group and type 3 marks each row under it.
                mPillList.add(chargingBean);
                //添加管理数据
                for (TeslaDetailBean.Superchargers bean : mSuperchargers) {
                    ChargingPillListBean tempBean = new ChargingPillListBean(3);
                    ChargingPillListBean.Location location = new ChargingPillListBean.Location();
                    // Longitude again comes from getLongX. A location missing on an entry is not
                    // guarded here.
                    location.setLat(bean.getLocation().getLat());
                    location.setLon(bean.getLocation().getLongX());
                    tempBean.setLocation(location);
                    tempBean.setLocationName(bean.getName());
                    tempBean.setDistance_miles(bean.getDistance_miles());
                    tempBean.setAvailable_stallsl(bean.getAvailable_stalls());
                    // Total stalls is turned into a string by concatenation. Available stalls are
                    // passed through as they are.
                    tempBean.setTotal_stalls(bean.getTotal_stalls() + "");
                    mPillList.add(tempBean);
                }
            }

            //添加destinationCharging
            if (mDestinationCharging != null && mDestinationCharging.size() != 0) {
                ChargingPillListBean destinationChargingBeanTitle = new ChargingPillListBean(2);
                mPillList.add(destinationChargingBeanTitle);
                //添加管理数据
                for (TeslaDetailBean.Destination_Charging bean : mDestinationCharging) {
                    // Destination rows carry only a location and a name, with no distance or stall
                    // counts.
                    ChargingPillListBean destinationBean = new ChargingPillListBean(3);
                    ChargingPillListBean.Location location = new ChargingPillListBean.Location();
                    location.setLat(bean.getLocation().getLat());
                    location.setLon(bean.getLocation().getLongX());
                    destinationBean.setLocation(location);

                    destinationBean.setLocationName(bean.getName());
                    mPillList.add(destinationBean);
                }
            }
        }
        //显示数据
        mChargingPillListDialog.setChargingPillList(mPillList);
        mChargingPillListDialog.show(getSupportFragmentManager(), "chargingDialog");
    }

    @Override
    public void onBackPressed() {
        // The same bottom exit animation is applied here and in finish, which the title close
        // button also calls.
        super.onBackPressed();
        overridePendingTransition(R.anim.activity_bottom_silent, R.anim.activity_bottom_out);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_bottom_silent, R.anim.activity_bottom_out);
    }

    @Override
    public void getTeslaSucces(TeslaDetailBean teslaDetailBean) {
        // Ends the refresh spinner from either a first load or a pull to refresh.
        teslaDetailSwiperefresh.setRefreshing(false);
        //电池电量
        teslaDetailBatterLayout.setPro(teslaDetailBean.getBattery_level());
        //电量文字显示
        teslaDetailBatterText.setText(teslaDetailBean.getBattery_level() + "%");
        //车辆显示名称
        setTitle(teslaDetailBean.getDisplay_name(), false);
        //续航里程
        teslaDetailContinuationMileageText.setText(teslaDetailBean.getBattery_range() + "");
        //车内温度,
        teslaDetailCarInTempText.setText(teslaDetailBean.getInside_temp() + "°C");
        //车外温度,
        teslaDetailCarOutTempText.setText(teslaDetailBean.getOutside_temp() + "°C");
        //历程,
        int odometer = teslaDetailBean.getOdometer();
        teslaDetailMileageAllText.setText(odometer + "");
        //是否关门,
        if (teslaDetailBean.getLocked() == 0) {
            teslaDetailLockView.setSelect(false);
        } else {
            teslaDetailLockView.setSelect(true);
        }

        if (teslaDetailBean.getSentry_state() == 0) {
            // These programmatic setChecked calls do not send commands, thanks to the pressed
            // guard in the listeners.
            teslaDetailSentrySwitch.setChecked(false);
        } else {
            teslaDetailSentrySwitch.setChecked(true);
        }

        //后厢,
        if (teslaDetailBean.getRear_trunk_state() == 0) {
            teslaDetailTrunkView.setSelect(false);
        } else {
            teslaDetailTrunkView.setSelect(true);
        }
        //前厢,
        if (teslaDetailBean.getFront_trunk_state() == 0) {
            teslaDetailBoforecarView.setSelect(false);
        } else {
            teslaDetailBoforecarView.setSelect(true);
        }

        //ventilate_state true (整型) 0：关闭 ，1：开启
        if (teslaDetailBean.getVentilate_state() == 0) {
            teslaDetailVentilateView.setSelect(false);
        } else {
            teslaDetailVentilateView.setSelect(true);
        }
        //is_auto_conditioning_on
//        true (整型) 0：没开启 ，1：已开启，
//        此参数设置空调按钮的状态，0：关，1：开
        if (teslaDetailBean.getIs_auto_conditioning_on() == 0) {
            teslaDetailAirconditionerSwitch.setChecked(false);
        } else {
            teslaDetailAirconditionerSwitch.setChecked(true);
        }
        //driverTemp 司机端温度
        mDriverTempNum = teslaDetailBean.getDriver_temp_setting();
        // Dropping the builder forces OpenAirSettingDialog to rebuild with the temperature read
        // just above.
        mSettingAirDialogBuilder = null;
        //行驶记录
        TeslaDetailBean.Recent recent = teslaDetailBean.getRecent();
        //remainKon
        String remainkonDistance = recent.getRemainkon();
        // The unit suffixes added here are the letters setMileageAllTextStyle later shrinks.
        teslaDetailRoadMileageText.setText(remainkonDistance + "km");
        //总计时间
        String timerHour = recent.getHour();
        String timerMinute = recent.getMinute();
        teslaDetailRoadTimerText.setText(timerHour + "h" + timerMinute + "min");
        //能耗
        String energyConsumption = recent.getEnergy_consumption();
        teslaDetailRoadAverageText.setText(energyConsumption + "wh/km");
        //设置里程文字样式
        setMileageAllTextStyle();

        //充电站点列表
        mSuperchargers = teslaDetailBean.getSuperchargers();
        mDestinationCharging = teslaDetailBean.getDestination_charging();
        // Clearing the cache makes the next "more" tap rebuild from the lists assigned just above.
        mPillList = null;
        // The card shows the first supercharger if there is one, otherwise the first destination
        // charger. With neither, it shows "-" and hides the "more" link.
        if (mSuperchargers.size() > 0) {
            TeslaDetailBean.Superchargers bean = mSuperchargers.get(0);
            mLocationName = bean.getName();
            mLocation = bean.getLocation();
            teslaDetailChargingPillLocationText.setText(mLocationName);
            teslaDetailChargingPillMoreText.setVisibility(View.VISIBLE);
        } else if (mDestinationCharging.size() > 0) {
            TeslaDetailBean.Destination_Charging bean = mDestinationCharging.get(0);
            mLocationName = bean.getName();
            mLocation = bean.getLocation();
            teslaDetailChargingPillLocationText.setText(mLocationName);
            teslaDetailChargingPillMoreText.setVisibility(View.VISIBLE);
        } else {
            teslaDetailChargingPillLocationText.setText("-");
            teslaDetailChargingPillMoreText.setVisibility(View.GONE);
        }
        // 0 is passed as the fallback for convertToDouble.
        double latitude = StringUtils.convertToDouble(teslaDetailBean.getLatitude(), 0);
        double longX = StringUtils.convertToDouble(teslaDetailBean.getLongitude(), 0);

        //获取逆向具体地址
        getAddress(new LatLonPoint(latitude, longX));
    }

    /**
     * 打开空调
     */
    private void openAir() {
        // The presenter's reply arrives in settingAirSuccess, which opens the temperature dialog
        // after a successful open.
        HashMap<String, Object> params = mPresenter.getParams();
        params.put("user_id", mAccountInfo.getRid());
        mPresenter.openAir(params);
    }

    /**
     * 关闭空调
     */
    private void closeAir() {
        // A failed close rolls the switch back on through the TESAL_AIR code set in the listener.
        HashMap<String, Object> params = mPresenter.getParams();
        params.put("user_id", mAccountInfo.getRid());
        mPresenter.closeAir(params);
    }

    /**
     * 打开监控
     */
    private void openSentry() {
        // Sentry failures roll back through the TESLA_SENTRY code set in the switch listener.
        HashMap<String, Object> params = mPresenter.getParams();
        params.put("user_id", mAccountInfo.getRid());
        mPresenter.openSentry(params);
    }

    /**
     * 关闭监控
     */
    private void closeSentry() {
        HashMap<String, Object> params = mPresenter.getParams();
        params.put("user_id", mAccountInfo.getRid());
        mPresenter.closeSentry(params);
    }

    /**
     * Other codes, such as flash and horn, get only the reset. The air and sentry switches already
     * show the state the user tapped.
     */
    @Override
    public void settingSuccess() {
        // The views are flipped only after the server accepts the command: the lock, trunk and
        // ventilate views. TESLA_DEFFOULT is reset to 0 afterwards, so a later error cannot be
        // linked to the finished action.
        if (TESLA_DEFFOULT == TESLA_AFTER_TRUN || TESLA_DEFFOULT == TESLA_VENTILATE
                || TESLA_DEFFOULT == TESLA_LOCK || TESLA_DEFFOULT == TESLA_BEFOR_TRUNL)
            //改变车锁、前后车厢、透气界面
            setViewSelect(mClickToolView);
        TESLA_DEFFOULT = 0;
    }

    @Override
    public void settingAirSuccess(boolean ifSuccess) {
        // The code is cleared before the dialog opens, so a later temperature failure does not
        // flip the air switch.
        TESLA_DEFFOULT = 0;
        if (ifSuccess) {

        } else {
            // false comes from a successful openAir: the temperature dialog opens next.
            OpenAirSettingDialog();
        }
    }

    /**
     * 根据经纬度获取地址
     *
     * @param point
     */
    public void getAddress(final LatLonPoint point) {
        new RegeocodeQuery(point, 200, "gps");
        // 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        RegeocodeQuery query = new RegeocodeQuery(point, 200, "autonavi");
        // The request runs in the background. Results and errors both arrive in
        // onRegeocodeSearched.
        mGeocodeSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // 1000 is treated as success and 27 as a network error. Any other code shows the
        // unknown-error toast.
        if (rCode == 1000) {
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                // Only a non-null formatted address is displayed. A success code with no address
                // shows the failure toast instead.
                String addressName = result.getRegeocodeAddress().getFormatAddress();
                LogUtils.i("onRegeocodeSearched", addressName + "");
                teslaDetailSelfLocationText.setText(addressName);
            } else {
                IToast.show("获取汽车定位失败");
            }
        } else if (rCode == 27) {
            IToast.show("获取汽车定位，网络错误");
        } else {
            IToast.show("获取汽车定位，未知错误");
        }
    }

    /**
     * Required by OnGeocodeSearchListener. This screen sends only reverse queries, so forward
     * results never need handling.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }
}
