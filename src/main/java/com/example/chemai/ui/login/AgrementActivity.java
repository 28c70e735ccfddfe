/*
 * Shows an agreement text fetched from the server. loadData reads the "type" extra: "1" sets the
 * user agreement title and "2" the privacy agreement title. The same value is then sent as
 * protocol_id through the login presenter, and getAgrementSuccess writes the returned content into
 * the text view. The page reuses the login view contract, so the login callbacks are present but
 * empty, except that sendCodeField shows a toast. Server error messages are shown as toasts.
 */
package com.example.chemai.ui.login;

import android.os.Bundle;
import android.widget.TextView;

import com.example.chemai.R;
import com.example.chemai.base.BaseMvpActivity;
import com.example.chemai.data.entity.AccountInfo;
import com.example.chemai.data.entity.AgrementBean;
import com.example.chemai.data.entity.LoginBtnVisibleBean;
import com.example.chemai.utils.IToast;
import com.netease.nis.captcha.Captcha;

import java.util.HashMap;

public class AgrementActivity extends BaseMvpActivity<LoginContract.presenter> implements LoginContract.View {
    private TextView agrementText;
    String TAG = AgrementActivity.class.getName();

    @Override
    public void initPresenter() {
        mPresenter = new LoginPresenter();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.agrement_layout);
        agrementText = (TextView) findViewById(R.id.agrement_text);
    }

    @Override
    public void loadData() {
        // Without extras no request is made and no title is set.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String type = extras.getString("type");
            // Any other type value still fetches the agreement but leaves the title unset.
            if (type.equals("1")) {
                setTitle("用户协议", true);
            } else if (type.equals("2")) {
                setTitle("隐私协议", true);
            }
            // Starts from the map returned by the presenter's getParams and adds protocol_id to
            // it.
            HashMap<String, Object> params = mPresenter.getParams();
            params.put("protocol_id", type);
            mPresenter.getAgrement(params);
        }
    }

    @Override
    public void sendCodeSuccess() {

    }

    @Override
    public void loginSuccess(AccountInfo info) {

    }

    @Override
    public void sendCodeField() {
        IToast.show("验证码获取失败");
    }

    @Override
    public void loginTokenNull(AccountInfo info) {

    }

    @Override
    public void getLoginVisibleSuccess(LoginBtnVisibleBean vivsibleBean) {

    }

    @Override
    public void getAgrementSuccess(AgrementBean info) {
        agrementText.setText(info.getContent());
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
    public void showErrorView(String errorMsg) {

    }

    @Override
    public void showErrorMsg(String msg) {
        IToast.show(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also destroys the shared Captcha instance when this page is destroyed.
        Captcha.getInstance().destroy();
    }
}
