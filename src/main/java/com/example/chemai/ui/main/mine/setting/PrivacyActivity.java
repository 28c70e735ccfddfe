/*
 * Shows the privacy settings menu with three rows. Each row opens another screen: add-me methods,
 * address book blacklist, or car logo display to others. It implements SettingContract.View but
 * creates no presenter and loads nothing. The loading overrides delegate and the other contract
 * callbacks are empty.
 */
package com.example.chemai.ui.main.mine.setting;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.chemai.R;
import com.example.chemai.base.BaseMvpActivity;
import com.example.chemai.data.entity.AddMethoeListBean;
import com.example.chemai.data.entity.AppUpdateBean;
import com.example.chemai.data.entity.FriendListBean;
import com.example.chemai.data.entity.GarageListBean;
import com.example.chemai.utils.IntentUtils;
import com.example.chemai.widget.AutoEditTextIconSelcetView;

import java.util.List;

public class PrivacyActivity extends BaseMvpActivity<SettingContract.presenter> implements SettingContract.View {


    /**
     * Filled by PrivacyActivity_ViewBinding once the layout is set, and set back to null on
     * unbind.
     */
    @BindView(R.id.otherlist_addmin_auto)
    AutoEditTextIconSelcetView otherlistAddminAuto;
    @BindView(R.id.otherlist_blacklist_auto)
    AutoEditTextIconSelcetView otherlistBlacklistAuto;
    @BindView(R.id.otherlist_car_logo_show)
    AutoEditTextIconSelcetView otherlistCarLogoShow;

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_privacysetting_layout);
        setTitle("隐私设置", true);
    }

    /**
     * Nothing to fetch here; the rows are fixed and only navigate.
     */
    @Override
    public void loadData() {

    }

    /**
     * One handler serves all three rows and dispatches on the clicked view's id. A new row needs
     * its id both in this annotation and as a case.
     */
    @OnClick({R.id.otherlist_addmin_auto, R.id.otherlist_blacklist_auto, R.id.otherlist_car_logo_show})
    public void onViewClicked(View view) {
        // An id not matched by any case does nothing.
        switch (view.getId()) {
            case R.id.otherlist_addmin_auto:  //添加我的方式
                IntentUtils.startActivity(mContext, AddMyWayActivity.class);
                break;
            case R.id.otherlist_blacklist_auto:  //通讯录黑名单管理
                IntentUtils.startActivity(mContext, AddressBookBlackListActivity.class);
                break;
            case R.id.otherlist_car_logo_show:  //别人车脉车标展示
                IntentUtils.startActivity(mContext, AuthencationCarLogoActivity.class);
                break;
        }
    }

    /**
     * Both loading overrides just delegate to the base activity.
     */
    @Override
    public void showLoadingDialog() {
        super.showLoadingDialog();
    }

    @Override
    public void dismissLoadingDialog() {
        super.dismissLoadingDialog();
    }

    /**
     * The SettingContract.View callbacks from here down do nothing on this screen.
     */
    @Override
    public void wxBindSucces() {

    }

    @Override
    public void wxUnBindSucces(String status) {

    }

    @Override
    public void getUpdataSucces(AppUpdateBean appUpdateBean) {

    }

    @Override
    public void getGrageLsitSuecces(List<GarageListBean> data) {

    }

    @Override
    public void sendCodeField() {

    }

    @Override
    public void sendCodeSuccess() {

    }

    @Override
    public void changeBindPhoneSucces() {

    }

    @Override
    public void addMyMethod() {

    }

    @Override
    public void getAddMyMethod(AddMethoeListBean listBean) {

    }

    @Override
    public void setCarNumberAddStyleSucces() {

    }

    @Override
    public void getBlackAddressBookListSuccess(List<FriendListBean> data) {

    }

    @Override
    public void showErrorMsg(String msg) {

    }

    @Override
    public void showErrorView(String msg) {

    }

    /**
     * Left empty, since this screen makes no presenter calls.
     */
    @Override
    public void initPresenter() {

    }


}
