/*
 * Runs the login screen's network calls and reports the results to the attached view. Each request
 * posts JSON through AppNetManager to a fixed path. The callbacks first return if view is null,
 * then dismiss the loading dialog and dispatch on the response code, where only "0" counts as
 * success. Phone login has a second stage: a successful response with a token starts an IM
 * connection. The account is stored and loginSuccess is called only after that connection
 * succeeds.
 */
package com.example.chemai.ui.login;

import com.example.chemai.base.AbstractPresenter;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.base.BaseBean;
import com.example.chemai.data.entity.AccountInfo;
import com.example.chemai.data.entity.AgrementBean;
import com.example.chemai.data.entity.LoginBtnVisibleBean;
import com.example.chemai.data.net.AppNetManager;
import com.example.chemai.data.net.HttpCallBack;
import com.example.chemai.utils.LogUtils;
import com.example.chemai.utils.TextUtil;
import com.example.chemai.widget.im.rongim.IMManager;
import com.example.chemai.widget.im.rongim.common.ResultCallback;

import java.util.HashMap;

public class LoginPresenter extends AbstractPresenter<LoginContract.View> implements LoginContract.presenter {
    /**
     * Tag for some of the log lines; others use the literal "LoginActivity".
     */
    String TAG = LoginPresenter.class.getName();

    @Override
    public void phoneLogin(HashMap<String, Object> params) {
        // Shown before the request; every callback path that reaches the view dismisses it again.
        view.showLoadingDialog();
        LogUtils.i("LoginActivity", "4");
        AppNetManager.getInstance().handPostJson("/login", params, new HttpCallBack<BaseBean<AccountInfo>>() {
            @Override
            public void onFailed(com.example.framwork2.net.Throwable error) {
                // Network callbacks may arrive after the view is gone, so each one checks view
                // before touching it.
                if (view == null) return;
                LogUtils.i("LoginActivity", "5");
                view.dismissLoadingDialog();
                view.showErrorMsg(error.getMessage());
            }

            @Override
            public void onResponse(BaseBean<AccountInfo> response) {
                if (view == null) return;
                view.dismissLoadingDialog();
                LogUtils.i("LoginActivity", "6");
                if (response.getCode().equals("0")) {
                    LogUtils.i("LoginActivity", "7");
                    // The dialog was dismissed just above, so it is shown again to cover the IM
                    // connect that follows.
                    if (!TextUtil.isEmpty(response.getData().getToken())) {
                        LogUtils.i("LoginActivity", "8");
                        view.showLoadingDialog();
                        IMManager.getInstance().connectIM(response.getData().getToken(), true, new ResultCallback<String>() {
                            @Override
                            public void onSuccess(String s) {
                                LogUtils.i("LoginActivity", "9");
                                if (view == null) return;
                                // The account is saved to the application before loginSuccess, so
                                // code reacting to loginSuccess can read it.
                                BaseApplication.getInstance().setmAccountInfo(response.getData());
                                LogUtils.i("LoginActivity", "13");
                                view.dismissLoadingDialog();
                                LogUtils.i("LoginActivity", "15");
                                view.loginSuccess(response.getData());
                                LogUtils.i("LoginActivity", "10");
                            }

                            @Override
                            public void onFail(int code) {
                                if (view == null) return;
                                LogUtils.i("LoginActivity", "11");
                                view.dismissLoadingDialog();
                                LogUtils.i("LoginActivity", "12");
                                // Any IM connect failure code produces the same generic error
                                // text.
                                view.showErrorMsg("登录失败，请重新登录！");
                            }
                        });

                    }else {
                        view.loginTokenNull(response.getData());
                    }


                    // This runs right after connectIM is started, not after it completes.
                    LogUtils.i(TAG, "8");
                } else {
                    LogUtils.i(TAG, "7");
                    view.showErrorMsg(response.getMessage());
                }
            }
        });
    }

    @Override
    public void sendCode(HashMap<String, Object> params) {
        view.showLoadingDialog();
        AppNetManager.getInstance().handPostJson("/send_sms_code", params, new HttpCallBack<BaseBean>() {
            @Override
            public void onFailed(com.example.framwork2.net.Throwable error) {
                if (view == null) return;
                view.dismissLoadingDialog();
                // A network failure reports only sendCodeField with no message, while a non-"0"
                // code also shows the server's message.
                view.sendCodeField();
            }

            @Override
            public void onResponse(BaseBean response) {
                if (view == null) return;
                view.dismissLoadingDialog();
                if (response.getCode().equals("0")) {
                    view.sendCodeSuccess();
                } else {
                    view.sendCodeField();
                    view.showErrorMsg(response.getMessage());
                }
            }
        });
    }

    @Override
    public void getAgrement(HashMap<String, Object> params) {
        view.showLoadingDialog();
        AppNetManager.getInstance().handPostJson("/protocol/get", params, new HttpCallBack<BaseBean<AgrementBean>>() {
            @Override
            public void onFailed(com.example.framwork2.net.Throwable error) {
                if (view == null) return;
                view.dismissLoadingDialog();
                // Agreement failures reuse the send-code failure callback.
                view.sendCodeField();
            }

            @Override
            public void onResponse(BaseBean<AgrementBean> response) {
                if (view == null) return;
                view.dismissLoadingDialog();
                if (response.getCode().equals("0")) {
                    view.getAgrementSuccess(response.getData());
                } else {
                    view.sendCodeField();
                    view.showErrorMsg(response.getMessage());
                }
            }
        });
    }

    @Override
    public void getLoginBtnVisible() {
        // Sends no parameters and shows no loading dialog. Network failures and non-"0" codes
        // leave the view untouched.
        AppNetManager.getInstance().handPostJson("/config/allow_apple_login", null, new HttpCallBack<BaseBean<LoginBtnVisibleBean>>() {
            @Override
            public void onFailed(com.example.framwork2.net.Throwable error) {
                if (view == null) return;
            }

            @Override
            public void onResponse(BaseBean<LoginBtnVisibleBean> response) {
                if (view == null) return;
                if (response.getCode().equals("0")) {
                    view.getLoginVisibleSuccess(response.getData());
                }
            }
        });
    }

    @Override
    public void getNumber() {

    }
}
