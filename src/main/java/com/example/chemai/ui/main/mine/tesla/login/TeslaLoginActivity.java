/*
 * Collects a Tesla account and password and submits them together with the signed-in user's id.
 * Butter Knife binds the views and routes taps on the agreement text and login button to onClick;
 * the login path checks both fields, builds the request map and hands it to TeslaLoginPresenter,
 * which calls back loginSucces or showErrorMsg. On success the app-wide account is marked as bound
 * and the control screen replaces this one.
 */
package com.example.chemai.ui.main.mine.tesla.login;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.services.geocoder.GeocodeSearch;
import com.example.chemai.R;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.base.BaseMvpActivity;
import com.example.chemai.data.entity.AccountInfo;
import com.example.chemai.ui.main.mine.tesla.detail.TeslaControlDetailActivity;
import com.example.chemai.ui.main.mine.tesla.detail.TeslaUserAgreementActivity;
import com.example.chemai.utils.IToast;
import com.example.chemai.utils.IntentUtils;
import com.example.chemai.utils.TextUtil;

import java.util.HashMap;

public class TeslaLoginActivity extends BaseMvpActivity<TeslaLoginPresenter> implements TeslaLoginContract.View {
    @BindView(R.id.tesla_login_phone_edit)
    EditText teslaLoginPhoneEdit;
    @BindView(R.id.tesla_login_pass_edit)
    EditText teslaLoginPassEdit;
    @BindView(R.id.tesla_login_private_login_btn)
    Button teslaLoginPrivateLoginBtn;
    @BindView(R.id.tesla_login_private_agreement_text)
    TextView teslaLoginPrivateAgreementText;
    private GeocodeSearch mGeocodeSearch;

    @Override
    public void initPresenter() {
        mPresenter = new TeslaLoginPresenter();
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_tesla_login_layout);
        setTitle("", true);
    }

    @Override
    public void showErrorView(String msg) {

    }

    @Override
    public void showErrorMsg(String msg) {
        IToast.show(msg);
    }

    @Override
    public void showLoadingDialog() {
        super.showLoadingDialog();
    }

    @Override
    public void dismissLoadingDialog() {
        super.dismissLoadingDialog();
    }

    @OnClick({R.id.tesla_login_private_agreement_text, R.id.tesla_login_private_login_btn})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tesla_login_private_agreement_text:
                IntentUtils.startActivity(mContext, TeslaUserAgreementActivity.class);
                break;
            case R.id.tesla_login_private_login_btn:
                teslaLogin();
                break;
        }
    }

    private void teslaLogin() {
        String teslaAccount = teslaLoginPhoneEdit.getText().toString();
        String teslaPassword = teslaLoginPassEdit.getText().toString();
        // Each empty field stops the login with its own prompt; the account is checked first, so
        // with both fields empty only the account prompt shows.
        if (TextUtil.isEmpty(teslaAccount)){
            IToast.show("请输入账号！");
            return;
        }
        if (TextUtil.isEmpty(teslaPassword)){
            IToast.show("请输入密码！");
            return;
        }
        // Starts from the presenter's base parameter map and adds the credentials plus the rid of
        // mAccountInfo, which this class inherits from its base activity.
        HashMap<String, Object> params = mPresenter.getParams();
        params.put("account", teslaAccount);
        params.put("password", teslaPassword);
        params.put("user_id", mAccountInfo.getRid());
        mPresenter.teslaLogin(params);
    }

    @Override
    public void loginSucces() {
        // Sets the binding flag on the account held by BaseApplication and stores it back, so the
        // flag is visible app-wide.
        AccountInfo accountInfo = BaseApplication.getInstance().getmAccountInfo();
        accountInfo.setIs_bind_tesla(1);
        BaseApplication.getInstance().setmAccountInfo(accountInfo);
        IntentUtils.startActivity(mContext, TeslaControlDetailActivity.class);
        // The slide animation is applied right after starting the next screen, and finish removes
        // the login screen so back does not return to it.
        this.overridePendingTransition(R.anim.activity_bottom_in, R.anim.activity_bottom_out);
        finish();
    }
}
