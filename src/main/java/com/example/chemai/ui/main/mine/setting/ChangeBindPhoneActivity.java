/*
 * Lets the user replace the phone number bound to the account by using a verification code.
 * Tapping the get-code text validates the number and calls sendCode with type 2; sendCodeSuccess
 * then starts a 31000 ms countdown on that text. The right-hand 完成 button in the title bar
 * validates the number and the code, then sends uuid, old phone, new phone and code through
 * changeBindPhone. On changeBindPhoneSucces, the number held in mPhone is written into the shared
 * AccountInfo and the screen closes.
 */
package com.example.chemai.ui.main.mine.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.chemai.R;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.base.BaseMvpActivity;
import com.example.chemai.data.entity.AccountInfo;
import com.example.chemai.data.entity.AddMethoeListBean;
import com.example.chemai.data.entity.AppUpdateBean;
import com.example.chemai.data.entity.FriendListBean;
import com.example.chemai.data.entity.GarageListBean;
import com.example.chemai.utils.CountDownTimerUtils;
import com.example.chemai.utils.IToast;
import com.example.chemai.utils.LogUtils;
import com.example.chemai.utils.TextUtil;

import java.util.HashMap;
import java.util.List;

/**
 * Describe :更换绑定手机号
 */
public class ChangeBindPhoneActivity extends BaseMvpActivity<SettingContract.presenter> implements SettingContract.View {

    @BindView(R.id.changephone_phone_edt)
    EditText changephonePhoneEdt;
    @BindView(R.id.changephone_getcode_tv)
    TextView changephoneGetcodeTv;
    @BindView(R.id.changephone_code_edt)
    EditText changephoneCodeEdt;
    private CountDownTimerUtils mCountDownTimerUtils;
    /**
     * The number last read from the input, set by both the send-code tap and the confirm tap;
     * changeBindPhoneSucces writes it into the account, so it must still hold the submitted value
     * at that point.
     */
    private String mPhone;

    @Override
    public void initPresenter() {
        mPresenter = new SettingPresenter();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_changebindphone_layout);
        View right_title_layout = LayoutInflater.from(mContext).inflate(R.layout.main_title_textview_layout,null);
        TextView mRightTv = right_title_layout.findViewById(R.id.right_title);
        mRightTv.setText("完成");
        mRightTv.setTextColor(getResources().getColor(R.color.color_D12233));
        mRightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPhone = changephonePhoneEdt.getText().toString().trim();
                String changPhoneCode = changephoneCodeEdt.getText().toString().trim();
                // Accepts only a non-empty string of exactly 11 characters, with no check of the
                // characters themselves; a 10-character entry is rejected.
                if (TextUtil.isEmpty(mPhone) || mPhone.length() != 11){
                    IToast.show("请输入正确手机号！");
                    return;
                }
                // The code must be exactly 4 characters long.
                if (TextUtil.isEmpty(changPhoneCode) || changPhoneCode.length() !=4){
                    IToast.show("请输入正确验证码！");
                    return;
                }
                HashMap<String,Object>map = new HashMap<>();
                AccountInfo accountInfo = BaseApplication.getInstance().getmAccountInfo();
                map.put("uuid",accountInfo.getUuid());
                // old_phone comes from the account before this change; the account is updated only
                // after the server reports success.
                map.put("old_phone",accountInfo.getPhone());
                map.put("phone",mPhone);
                map.put("code",changPhoneCode);
                mPresenter.changeBindPhone(map);
            }
        });
        setTitle("更换绑定手机号",true,right_title_layout);
    }

    @Override
    public void loadData() {
        // Prefills the current number from the inherited mAccountInfo; the timer is created here
        // but starts only after a code is sent.
        changephonePhoneEdt.setText(mAccountInfo.getPhone());
        mCountDownTimerUtils = new CountDownTimerUtils(changephoneGetcodeTv, 31000L, 1000L);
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
    public void showErrorMsg(String msg) {
        IToast.show(msg);
    }

    @Override
    public void getBlackAddressBookListSuccess(List<FriendListBean> list) {

    }

    @Override
    public void sendCodeField() {
        IToast.show("验证码获取失败");
        // Restores the label that onViewClicked replaced with the sending text, so the user can
        // retry.
        changephoneGetcodeTv.setText("获取验证码");
    }

    @Override
    public void sendCodeSuccess() {
        LogUtils.i("1");
        // The countdown starts only after the server accepts the send, not at the moment of the
        // tap.
        mCountDownTimerUtils.start();
        IToast.show("验证码发送成功");
        LogUtils.i("2");
    }

    @Override
    public void changeBindPhoneSucces() {
        IToast.show("换绑成功");
        // Updates the shared in-memory account so other screens see the new number.
        BaseApplication.getInstance().getmAccountInfo().setPhone(mPhone);
        mContext.finish();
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
    public void getAddMyMethod(AddMethoeListBean bean) {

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

    @OnClick({R.id.changephone_getcode_tv})
    public void onViewClicked() {
        mPhone = changephonePhoneEdt.getText().toString().trim();
        if (TextUtil.isEmpty(mPhone) || mPhone.length() != 11){
            IToast.show("请输入正确手机号！");
            return;
        }
        HashMap<String,Object>map = new HashMap<>();
        map.put("phone",mPhone);
        // Type "2" goes with this request; only the phone field is validated before sending.
        map.put("type","2");
        mPresenter.sendCode(map);
        changephoneGetcodeTv.setText("验证码发送中");
    }

    @Override
    public void showErrorView(String msg) {

    }

    @Override
    protected void onDestroy() {
        // The timer exists only after loadData has run, so it is null-checked; cancelling it stops
        // ticks from reaching a destroyed view.
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.cancel();
        }
        super.onDestroy();
    }
}
