/*
 * Shows three switches that control the ways others may add the current user, plus a row that
 * opens AddMyCarNumberActivity. loadData asks SettingPresenter for the saved settings by
 * user_uuid, and getAddMyMethod copies the returned flags onto the switches. Each toggle the user
 * makes sends that switch's type code and new status through settingAddMyMethod. The isPressed
 * guards stop the setChecked calls in getAddMyMethod from sending those loaded values straight
 * back as updates.
 */
package com.example.chemai.ui.main.mine.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import butterknife.BindView;

import com.example.chemai.R;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.base.BaseMvpActivity;
import com.example.chemai.data.entity.AccountInfo;
import com.example.chemai.data.entity.AddMethoeListBean;
import com.example.chemai.data.entity.AppUpdateBean;
import com.example.chemai.data.entity.FriendListBean;
import com.example.chemai.data.entity.GarageListBean;
import com.example.chemai.utils.IToast;
import com.example.chemai.utils.IntentUtils;

import java.util.HashMap;
import java.util.List;

/**
 * Describe :添加我的方式
 */
public class AddMyWayActivity extends BaseMvpActivity<SettingContract.presenter> implements SettingContract.View {

    @BindView(R.id.addmy_groupchat)
    Switch addmyGroupchat;
    @BindView(R.id.addmy_card)
    Switch addmyCard;
    @BindView(R.id.addmy_phonenum)
    Switch addmyPhonenum;
    /**
     * Account captured in initViews; settingAddMyMethod reads its uuid, so toggles rely on
     * initViews having run first.
     */
    private AccountInfo mAccountInfo;

    @Override
    public void initPresenter() {
        mPresenter = new SettingPresenter();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_addmyway_layout);
        setTitle("添加我的方式",true);
        mAccountInfo = BaseApplication.getInstance().getmAccountInfo();
        LinearLayout addmycarNumberLayout = findViewById(R.id.addmy_car_number_layout);
        addmycarNumberLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.startActivity(mContext,AddMyCarNumberActivity.class);
            }
        });
        addmyPhonenum.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // setChecked in getAddMyMethod also fires this listener, so a request goes out
                // only while the switch is pressed by the user; the phone switch sends type "1".
                if (compoundButton.isPressed() || addmyPhonenum.isPressed()){
                    settingAddMyMethod("1",b);
                }
            }
        });
        addmyGroupchat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (compoundButton.isPressed() || addmyGroupchat.isPressed()){
                    // The group chat switch sends type "4".
                    settingAddMyMethod("4",b);
                }
            }
        });
        addmyCard.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (compoundButton.isPressed() || addmyCard.isPressed()){
                    // The card switch sends type "2".
                    settingAddMyMethod("2",b);
                }
            }
        });


    }

    /**
     * Builds the update request from the account uuid, the type code and status "1" for on or "0"
     * for off; for example, turning the card switch off sends type "2" with status "0". The
     * addMyMethod callback does nothing here, so the switch simply keeps the user's value.
     */
    private void settingAddMyMethod(String type, boolean b) {
        HashMap<String,Object>map = new HashMap<>();
        map.put("uuid",mAccountInfo.getUuid());
        map.put("type",type);
        map.put("status",b ? "1" : "0");
        mPresenter.settingAddMethod(map);
    }

    @Override
    public void loadData() {
        // Reads the account from BaseApplication directly rather than from the mAccountInfo field,
        // and uses the key user_uuid where updates use uuid.
        HashMap<String,Object>map = new HashMap<>();
        map.put("user_uuid",BaseApplication.getInstance().getmAccountInfo().getUuid());
        mPresenter.getSettingAddMyMethod(map);
    }

    @Override
    public void showErrorMsg(String msg) {
        IToast.show(msg);
    }

    @Override
    public void getAddMyMethod(AddMethoeListBean bean) {
        // Only a flag equal to 1 checks a switch; 0 or any other value leaves it unchecked, so
        // is_card 2 unchecks the card switch.
        addmyPhonenum.setChecked(bean.getIs_phone() == 1);
        addmyCard.setChecked(bean.getIs_card() == 1);
        addmyGroupchat.setChecked(bean.getIs_group_chat() == 1);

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
    public void wxBindSucces() {

    }

    @Override
    public void wxUnBindSucces(String msg) {

    }

    @Override
    public void addMyMethod() {

    }

    @Override
    public void getBlackAddressBookListSuccess(List<FriendListBean> list) {

    }

    @Override
    public void setCarNumberAddStyleSucces() {

    }

    @Override
    public void getGrageLsitSuecces(List<GarageListBean> list) {

    }

    @Override
    public void getUpdataSucces(AppUpdateBean bean) {

    }

    @Override
    public void showLoadingDialog() {
        super.showLoadingDialog();
    }

    @Override
    public void dismissLoadingDialog() {
        super.dismissLoadingDialog();
    }

    @Override
    public void showErrorView(String msg) {

    }
}
