/*
 * Builds the profile tab: a header with the user's account details, a paged garage carousel with
 * dot indicators, and shortcuts to other screens. initLazyViews sets up the title with a settings
 * button, registers with EventBus, requests the garage list and prepares the share action.
 * initLazyData requests the user details. EventBus events trigger either request again. Results
 * come back through the MineContract.View callbacks. onResume fills the header from the account
 * held by BaseApplication. EventBus registration made in initLazyViews is undone in onDestroyView.
 */
package com.example.chemai.ui.main.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.chemai.R;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.base.LazyFragment;
import com.example.chemai.data.configconstant.SpConstants;
import com.example.chemai.data.entity.AccountInfo;
import com.example.chemai.data.entity.GarageListBean;
import com.example.chemai.data.event.EventRefreshGarageListBean;
import com.example.chemai.data.event.EventRefreshUserInfoBean;
import com.example.chemai.ui.main.mine.authencation.WnerAuthencationActivity;
import com.example.chemai.ui.main.mine.authencation.view.UpItemGuideView;
import com.example.chemai.ui.main.mine.card.MyCardActivity;
import com.example.chemai.ui.main.mine.mycarlist.MyCarListActivity;
import com.example.chemai.ui.main.mine.mydynamic.MyDynamicActivity;
import com.example.chemai.ui.main.mine.setting.SettingActivity;
import com.example.chemai.ui.main.mine.setting.helpfeedback.FeedBackActivity;
import com.example.chemai.ui.main.mine.setting.realname.RealNameActivity;
import com.example.chemai.ui.main.mine.tesla.detail.TeslaControlDetailActivity;
import com.example.chemai.ui.main.mine.userdetail.UserDetailInfoActivity;
import com.example.chemai.utils.AppUtil;
import com.example.chemai.utils.IntentUtils;
import com.example.chemai.utils.SPUtils;
import com.example.chemai.utils.ShareUtils;
import com.example.chemai.utils.TextUtil;
import com.example.chemai.widget.CustomSimpleDraweeView;
import com.example.chemai.widget.ImageDialog;
import com.example.chemai.widget.adapter.DetailGaragePagerAdapter;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.shareboard.ShareBoardConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends LazyFragment<MineContract.presenter> implements MineContract.View {
    @BindView(R.id.mine_user_tesla_control_img)
    ImageView mineUIserTeslaControlImg;
    @BindView(R.id.cl_user_info_layout)
    ConstraintLayout clUserInfoLayout;
    @BindView(R.id.mine_user_header_csd)
    CustomSimpleDraweeView mineUserHeaderCsd;
    @BindView(R.id.mine_user_name_tv)
    TextView mineUserNameTv;
    @BindView(R.id.mine_user_code_tv)
    TextView mineUserCodeTv;
    @BindView(R.id.mine_wner_title_status_tv)
    TextView mineWnerTitleStatusTv;
    @BindView(R.id.mine_wner_title_right_icon)
    ImageView minWnerTitleRightIcon;
    @BindView(R.id.mine_my_car_layout)
    LinearLayout minMyCarLayout;
    @BindView(R.id.mine_noScrollViewPager)
    ViewPager mineNoScrollViewPager;
    @BindView(R.id.mine_viewpager_points)
    LinearLayout mineViewpagerPoints;
    @BindView(R.id.mine_wner_authencation_image)
    ImageView mineWnerAuthencationImage;
    @BindView(R.id.mine_wner_authencation_yes_layout)
    LinearLayout mineWnerAuthencationYesLayout;
    @BindView(R.id.mine_wner_authencation_no_layout)
    LinearLayout mineWnerAuthencationNoLayout;
    /**
     * Created in initLazyViews, and recreated by shere if it is still null when the invite tab is
     * tapped.
     */
    private ShareAction mShareAction;
    private ShareBoardConfig mShareconfig;
    private UMShareListener shareListener;
    /**
     * Re-read from BaseApplication in initLazyViews, onResume and getUserDetailSucces. Every
     * request map takes its uuid, phone and other fields from it.
     */
    private AccountInfo mAccountInfo;
    private ArrayList<GarageListBean> mGarageList;
    @BindView(R.id.mine_tab_dynamic)
    RelativeLayout mineTabDynamic;
    @BindView(R.id.mine_tab_addressbook)
    RelativeLayout mineTabAddressbook;
    @BindView(R.id.mine_tab_nvitation)
    RelativeLayout mineTabNvitation;
    @BindView(R.id.mine_tab_collection)
    RelativeLayout mineTabCollection;
    @BindView(R.id.mine_bottom_problem_back_text)
    TextView mineBottomProblemBackText;
    private ImageDialog.Builder mIamgeDialog;
    /**
     * Kept so the previous listener can be removed before a new one is added on each garage
     * reload. Without that, one listener per load would pile up on the pager.
     */
    private ViewPager.OnPageChangeListener mPageChangeListener;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine_layout;
    }

    @Override
    protected void initLazyViews() {

        // Inflated without a parent and handed to setTitle as the custom title view, with the
        // right image acting as the settings button.
        View mTitle = LayoutInflater.from(getContext()).inflate(R.layout.main_title_imageview_layout, null);
        ImageView mRightAction = mTitle.findViewById(R.id.right_action);
        // Paired with the unregister in onDestroyView, so both subscribers stop receiving events
        // once the view is torn down.
        EventBus.getDefault().register(this);
        mRightAction.setImageResource(R.mipmap.shezhi);
        mRightAction.setOnClickListener(v -> IntentUtils.startActivity(mContext, SettingActivity.class));
        setTitle("", false, mTitle);
        // Assigned before the first request, because the requests below and the event handlers all
        // dereference mAccountInfo.
        mAccountInfo = BaseApplication.getInstance().getmAccountInfo();

        HashMap<String, Object> updataGarageMap = new HashMap<>();
        updataGarageMap.put("uuid", mAccountInfo.getUuid());
        mPresenter.getGrageLsit(updataGarageMap);
        mShareAction = ShareUtils.initShareAction(getActivity());
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // The guide is shown only for an account with is_bind_tesla equal to 1 whose stored flag
        // is still false. Saving true right after means it appears once per stored preference. The
        // cast works because the stored value has the default's Boolean type.
        if (mAccountInfo.getIs_bind_tesla() == 1 && !(boolean) SPUtils.get(BaseApplication.getContext(), SpConstants.MINE_TELSA_GUIDE_VIEW, false)) {
            UpItemGuideView guideView = new UpItemGuideView(mContext, mineUIserTeslaControlImg);
            guideView.showOnCreate();
            SPUtils.put(BaseApplication.getContext(), SpConstants.MINE_TELSA_GUIDE_VIEW, true);
        }
    }


    @Override
    protected void initLazyData() {
        // The reply arrives through getUserDetailSucces, which refreshes the header.
        getUserInfoDetail();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventRefreshUserInfoBean event) {
        getUserInfoDetail();
    }

    private void getUserInfoDetail() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("uuid", mAccountInfo.getUuid());
        map.put("phone", mAccountInfo.getPhone());
        // open_id is sent as an empty string whenever TextUtil.isEmpty reports the value empty, so
        // the key is always present in the map.
        map.put("open_id", TextUtil.isEmpty(mAccountInfo.getOpenid()) ? "" : mAccountInfo.getOpenid());
        map.put("car_code", mAccountInfo.getCar_code());
        mPresenter.getUserInfo(map);
    }

    @Override
    protected MinePresenter initPresenter() {
        return new MinePresenter();
    }


    /**
     * These View callbacks, along with showErrorMsg further down, have empty bodies, so the
     * presenter's loading and error signals produce nothing on this screen.
     */
    @Override
    public void showLoadingDialog() {
    }

    @Override
    public void dismissLoadingDialog() {

    }

    @Override
    public void showErrorView(String paramString) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventRefreshGarageListBean event) {
        // The event's refresh flag decides whether the garage list is fetched again; a false flag
        // is ignored.
        if (event.isRefresh()) {
            HashMap<String, Object> updataGarageMap = new HashMap<>();
            updataGarageMap.put("uuid", mAccountInfo.getUuid());
            mPresenter.getGrageLsit(updataGarageMap);
        }
    }


    @Override
    public void onResume() {
        // The account is re-read each time so changes made on other screens appear. The header
        // views are filled before super.onResume runs.
        mAccountInfo = BaseApplication.getInstance().getmAccountInfo();
        mineUserHeaderCsd.setImageURI(mAccountInfo.getHead_url());
        mineUserNameTv.setText(mAccountInfo.getNickname());
        mineUserCodeTv.setText(mAccountInfo.getCar_code());
        // The Tesla control icon is visible only when is_bind_tesla is 1.
        mineUIserTeslaControlImg.setVisibility(mAccountInfo.getIs_bind_tesla() == 1 ? View.VISIBLE : View.GONE);
        super.onResume();
    }

    @Override
    public void showErrorMsg(String paramString) {

    }


    /**
     * Each handled case starts with AppUtil.isFastClick and returns early on a rapid repeat tap,
     * so one gesture does not open a screen twice.
     */
    @OnClick({R.id.mine_wner_authencation_image, R.id.mine_tab_dynamic, R.id.mine_tab_addressbook, R.id.mine_tab_nvitation, R.id.mine_tab_collection, R.id.mine_my_car_layout, R.id.mine_bottom_problem_back_text, R.id.mine_user_tesla_control_img, R.id.cl_user_info_layout})
    public void onViewClicked(View view) {
        Bundle bundle;
        switch (view.getId()) {
            case R.id.cl_user_info_layout://用户信息管理页面
                if (AppUtil.isFastClick()) return;
                IntentUtils.startActivity(mContext, UserDetailInfoActivity.class);
                break;
            case R.id.mine_user_tesla_control_img://特斯拉
                if (AppUtil.isFastClick()) return;
                IntentUtils.startActivity(mContext, TeslaControlDetailActivity.class);
                // Called right after starting the activity so that this launch uses the two given
                // animations instead of the default transition.
                getActivity().overridePendingTransition(R.anim.activity_bottom_in, R.anim.activity_bottom_silent);
                break;
            case R.id.mine_my_car_layout://我的车辆
                if (AppUtil.isFastClick()) return;
                Intent mIntent = new Intent();
                mIntent.setClass(mContext, MyCarListActivity.class);
                startActivity(mIntent);
                break;
            case R.id.mine_tab_dynamic://我的动态
                if (AppUtil.isFastClick()) return;
                IntentUtils.startActivity(mContext, MyDynamicActivity.class);
                break;
            case R.id.mine_tab_addressbook://我的名片
                if (AppUtil.isFastClick()) return;
                IntentUtils.startActivity(mContext, MyCardActivity.class);
                break;
            case R.id.mine_tab_nvitation://邀请
                if (AppUtil.isFastClick()) return;
                shere();
                break;
            case R.id.mine_bottom_problem_back_text://问题反馈
                if (AppUtil.isFastClick()) return;
                bundle = new Bundle();
                bundle.putString("type", "1");
                IntentUtils.startActivity(mContext, FeedBackActivity.class, bundle);
                break;
            case R.id.mine_wner_authencation_image://车主认证
                if (AppUtil.isFastClick()) return;
                // An is_auth of 1 opens the authentication screen. Any other value opens the
                // real-name screen with REALNAME_TYPE as its type extra.
                if (mAccountInfo.getIs_auth() == 1) {
                    IntentUtils.startActivity(mContext, WnerAuthencationActivity.class);
                } else {
                    bundle = new Bundle();
                    bundle.putString("type", RealNameActivity.REALNAME_TYPE);
                    IntentUtils.startActivity(mContext, RealNameActivity.class, bundle);
                }
                break;
        }
    }

    @Override
    public void getGrageLsitSuecces(List<GarageListBean> list) {
        // The cast requires the presenter to pass an ArrayList; any other List implementation
        // throws ClassCastException here.
        mGarageList = (ArrayList<GarageListBean>) list;

        // An empty garage clears the title text; otherwise the title shows the garage label.
        if (mGarageList.size() == 0) {//车库无车辆
            mineWnerTitleStatusTv.setText("");
        } else {
            mineWnerTitleStatusTv.setText("我的车库");
        }
        if (list.size() > 0) {
            mineWnerAuthencationYesLayout.setVisibility(View.VISIBLE);
            mineWnerAuthencationNoLayout.setVisibility(View.GONE);
            minWnerTitleRightIcon.setVisibility(View.VISIBLE);
            DetailGaragePagerAdapter adapter = new DetailGaragePagerAdapter(list, mContext);
            mineNoScrollViewPager.setAdapter(adapter);
            int garageSize = list.size();//车辆数
            // Clears the old dots so a reload does not append a second set next to them.
            mineViewpagerPoints.removeAllViews();//清空底部轮播的点

            // Adds one gray dot per car, 20×20 pixels with an 8-pixel left margin. For example,
            // three cars produce three dots.
            for (int i = 0; i < garageSize; i++) {
                View point = new View(getActivity());
                point.setBackgroundResource(R.drawable.oval_all_gray);
                LinearLayout.LayoutParams pointParams = new LinearLayout.LayoutParams(20, 20);
                pointParams.leftMargin = 8;

                point.setLayoutParams(pointParams);
                mineViewpagerPoints.addView(point);
            }

            // Child 0 exists because this branch runs only for a non-empty list, and the first dot
            // starts highlighted.
            View curentPoint = mineViewpagerPoints.getChildAt(0);
            LinearLayout.LayoutParams pointParams = new LinearLayout.LayoutParams(20, 20);
            pointParams.leftMargin = 8;
            curentPoint.setLayoutParams(pointParams);
            curentPoint.setBackgroundResource(R.drawable.oval_all_write);

            // Detaches the listener from the previous load before creating a new one that captures
            // the current garageSize.
            mineNoScrollViewPager.removeOnPageChangeListener(mPageChangeListener);
            mPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
                //滑动监听
                @Override
                public void onPageSelected(int position) {
                    // Resets every dot to gray and then highlights only the one matching the
                    // selected page.
                    for (int i = 0; i < mineViewpagerPoints.getChildCount(); i++) {
                        View childAt = mineViewpagerPoints.getChildAt(i);
                        LinearLayout.LayoutParams pointParams = new LinearLayout.LayoutParams(20, 20);
                        pointParams.leftMargin = 8;
                        childAt.setLayoutParams(pointParams);
                        mineViewpagerPoints.getChildAt(i).setBackgroundResource(R.drawable.oval_all_gray);
                        // position % garageSize maps any page index onto a dot. For example, with
                        // 3 cars, page 4 highlights dot 1.
                        if (i == position % garageSize) {
                            mineViewpagerPoints.getChildAt(i).setBackgroundResource(R.drawable.oval_all_write);
                            LinearLayout.LayoutParams pointParams0 = new LinearLayout.LayoutParams(20, 20);
                            pointParams0.leftMargin = 8;
                            childAt.setLayoutParams(pointParams0);
                        }
                    }
                }
            };
            mineNoScrollViewPager.addOnPageChangeListener(mPageChangeListener);
        } else {
            // With no cars, the empty-garage layout and no arrow are shown in place of the
            // carousel layout.
            mineWnerAuthencationYesLayout.setVisibility(View.GONE);
            mineWnerAuthencationNoLayout.setVisibility(View.VISIBLE);
            minWnerTitleRightIcon.setVisibility(View.GONE);

        }
    }


    @Override
    public void setCarLogoShowSucces() {
    }

    @Override
    public void deleteCarDetailSucces() {

    }

    @Override
    public void changeCarPhotoSuccess() {
    }

    /**
     * 分享
     */
    private void shere() {
        // The share board is opened with a fresh config from ShareUtils on each tap.
        if (mShareAction == null) {
            mShareAction = ShareUtils.initShareAction(getActivity());
        }
        mShareAction.open(ShareUtils.initShareConfig());
    }

    @Override
    public void getUserDetailSucces() {
        // Refreshes the cached account and reuses onResume to refill the header views, which also
        // runs super.onResume again.
        mAccountInfo = BaseApplication.getInstance().getmAccountInfo();
        onResume();
    }


    @Override
    public void setCommonCarSucces() {

    }

    @Override
    public void onDestroyView() {
        // Unregistered before the superclass tears down the view, matching the registration in
        // initLazyViews.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }


}
