/*
 * A phone-and-code form that works through LoginPresenter. sendCode asks for a code, submit sends
 * the sign-in or bind, and the presenter answers through the LoginContract.View callbacks below.
 * Only setBindMode sets mIsBind and mBindAccount: loadData calls it from the launch extras, and
 * loginTokenNull calls it again. submit reads both to pick the request type and the WeChat fields.
 * The resend countdown starts only in sendCodeSuccess and is cancelled in onDestroy. A successful
 * sign-in closes this screen and any LoginActivity still open.
 */
package com.example.chemai.ui.login.otherlogin;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.chemai.R;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.base.BaseMvpActivity;
import com.example.chemai.data.configconstant.Constants;
import com.example.chemai.data.entity.AccountInfo;
import com.example.chemai.data.entity.AgrementBean;
import com.example.chemai.data.entity.LoginBtnVisibleBean;
import com.example.chemai.ui.firstlogin.FirstCertificationActivity;
import com.example.chemai.ui.login.AgrementActivity;
import com.example.chemai.ui.login.LoginActivity;
import com.example.chemai.ui.login.LoginContract;
import com.example.chemai.ui.login.LoginPresenter;
import com.example.chemai.ui.main.MainActivity;
import com.example.chemai.utils.ActivityCollector;
import com.example.chemai.utils.AppUtil;
import com.example.chemai.utils.CountDownTimerUtils;
import com.example.chemai.utils.IToast;
import com.example.chemai.utils.IntentUtils;
import com.example.chemai.utils.TextUtil;

import java.util.HashMap;

/**
 * SMS-code sign-in (/login type 2), or, with LOGIN_TYPE = LOGIN_BIND, binding a phone to the WeChat
 * account being signed in (/login type 3 with the WeChat fields).
 */
public class OtherLoginActivity extends BaseMvpActivity<LoginContract.presenter> implements LoginContract.View {
    private EditText mPhoneEdt;
    private EditText mCodeEdt;
    private TextView mGetCodeTv;
    private Button mSubmitBtn;
    private CountDownTimerUtils mCountDown;
    private boolean mIsBind;
    /** Account whose WeChat fields go with a bind; the stored one unless /login handed back another. */
    private AccountInfo mBindAccount;

    @Override
    public void initPresenter() {
        mPresenter = new LoginPresenter();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_other_login_layout);
        mPhoneEdt = findViewById(R.id.other_login_phone_edt);
        mCodeEdt = findViewById(R.id.other_login_code_edt);
        mGetCodeTv = findViewById(R.id.other_login_getcode_tv);
        mSubmitBtn = findViewById(R.id.other_login_submit_btn);
        // Counts down 60000 ms in 1000 ms steps on the get-code label.
        mCountDown = new CountDownTimerUtils(mGetCodeTv, 60000L, 1000L);
        mGetCodeTv.setOnClickListener(v -> sendCode());
        mSubmitBtn.setOnClickListener(v -> submit());
        // Both open AgrementActivity with a "type" extra; the view ids pair "1" with the user
        // agreement and "2" with the privacy text.
        findViewById(R.id.other_login_user_agreement).setOnClickListener(v -> openAgreement("1"));
        findViewById(R.id.other_login_privacy_agreement).setOnClickListener(v -> openAgreement("2"));
    }

    private void openAgreement(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        IntentUtils.startActivity(mContext, AgrementActivity.class, bundle);
    }

    @Override
    public void loadData() {
        Bundle extras = getIntent().getExtras();
        // With no extras, or with a LOGIN_TYPE other than LOGIN_BIND, the screen opens in sign-in
        // mode. Either way the stored account becomes mBindAccount.
        setBindMode(extras != null && Constants.LOGIN_BIND.equals(extras.getString(Constants.LOGIN_TYPE)),
                BaseApplication.getInstance().getmAccountInfo());
    }

    private void setBindMode(boolean bind, AccountInfo account) {
        mIsBind = bind;
        mBindAccount = account;
        setTitle(bind ? "绑定手机号" : "验证码登录", true);
        mSubmitBtn.setText(bind ? "绑定" : "登录");
    }

    private String readPhone() {
        String phone = mPhoneEdt.getText().toString().trim();
        // Only the trimmed length is checked: "13800138000" passes, while a ten-character entry
        // shows the toast and returns null, which both callers treat as stop.
        if (phone.length() != 11) {
            IToast.show("请输入正确手机号！");
            return null;
        }
        return phone;
    }

    private void sendCode() {
        String phone = readPhone();
        // The phone is checked before the fast-click guard, so a bad number always toasts, while a
        // valid tap too soon after the last one is dropped silently.
        if (phone == null || AppUtil.isFastClick()) {
            return;
        }
        HashMap<String, Object> map = mPresenter.getParams();
        map.put("phone", phone);
        map.put("type", "1");
        mPresenter.sendCode(map);
        // The label keeps this text until sendCodeSuccess starts the countdown or sendCodeField
        // puts the get-code text back.
        mGetCodeTv.setText("验证码发送中");
    }

    private void submit() {
        String phone = readPhone();
        if (phone == null) {
            return;
        }
        String code = mCodeEdt.getText().toString().trim();
        if (TextUtil.isEmpty(code)) {
            IToast.show("请输入正确验证码！");
            return;
        }
        HashMap<String, Object> map = mPresenter.getParams();
        map.put("phone", phone);
        map.put("code", code);
        map.put("type", mIsBind ? "3" : "2");
        if (mIsBind) {
            AccountInfo wx = BaseApplication.getInstance().getmAccountInfo();
            // Each WeChat field comes from mBindAccount when it is non-empty, else from the stored
            // account. An account from loginTokenNull with an openid but no nickname sends its own
            // openid and the stored nickname.
            String openId = !TextUtil.isEmpty(mBindAccount.getOpenid()) ? mBindAccount.getOpenid() : wx.getOpenid();
            map.put("open_id", openId);
            map.put("nickname", !TextUtil.isEmpty(mBindAccount.getNickname()) ? mBindAccount.getNickname() : wx.getNickname());
            map.put("headimgurl", !TextUtil.isEmpty(mBindAccount.getHeadimgurl()) ? mBindAccount.getHeadimgurl() : wx.getHeadimgurl());
        }
        mPresenter.phoneLogin(map);
    }

    @Override
    public void loginSuccess(AccountInfo bean) {
        // ActivityCollector gives the open LoginActivity or null; finishing it keeps back on the
        // main screen from landing on sign-in.
        Activity login = ActivityCollector.getActivity(LoginActivity.class);
        if (login != null) {
            login.finish();
        }
        IntentUtils.startActivity(mContext, MainActivity.class);
        // Started after MainActivity so that it opens on top of it.
        if (bean.getIs_first_login() == 1) {
            IntentUtils.startActivity(mContext, FirstCertificationActivity.class);
        }
        finish();
    }

    @Override
    public void loginTokenNull(AccountInfo data) {
        // Signed in without a session: the account has no phone yet, so it is bound here first.
        mCodeEdt.setText("");
        // The account /login returned replaces mBindAccount, so the next submit sends type 3 with
        // its WeChat fields.
        setBindMode(true, data);
        IToast.show("请绑定手机号");
    }

    @Override
    public void sendCodeSuccess() {
        // The countdown runs only once the code is confirmed sent, so after a failed send the link
        // can be used again at once.
        mCountDown.start();
        IToast.show("验证码发送成功");
    }

    @Override
    public void sendCodeField() {
        IToast.show("验证码获取失败");
        mGetCodeTv.setText("获取验证码");
    }

    @Override
    public void getAgrementSuccess(AgrementBean agrementBean) {
    }

    @Override
    public void getLoginVisibleSuccess(LoginBtnVisibleBean loginBtnVisibleBean) {
    }

    @Override
    public void showErrorMsg(String msg) {
        IToast.show(msg);
    }

    @Override
    public void showErrorView(String msg) {
    }

    @Override
    protected void onDestroy() {
        // Cancelled before the activity goes, so the timer stops writing to mGetCodeTv.
        mCountDown.cancel();
        super.onDestroy();
    }
}
