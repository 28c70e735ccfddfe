/*
 * Declares the login screen's contract. The presenter side takes request parameters as maps and
 * starts the work. The View side receives the outcomes as callbacks, such as login success,
 * send-code failure, and agreement or button-visibility data.
 */
package com.example.chemai.ui.login;

import com.example.chemai.base.BasePresenter;
import com.example.chemai.base.BaseView;
import com.example.chemai.data.entity.AccountInfo;
import com.example.chemai.data.entity.AgrementBean;
import com.example.chemai.data.entity.LoginBtnVisibleBean;

import java.util.HashMap;

public interface LoginContract {
    interface View extends BaseView
    {

        void loginSuccess(AccountInfo accountInfo);

        /**
         * Invoked both when sending the SMS code fails and when fetching the agreement fails.
         */
        void sendCodeField();

        void sendCodeSuccess();

        void getAgrementSuccess(AgrementBean agrementBean);

        void getLoginVisibleSuccess(LoginBtnVisibleBean loginBtnVisibleBean);

        /**
         * Used when login succeeds but the returned account carries an empty token, so no IM
         * connection is attempted.
         */
        void loginTokenNull(AccountInfo data);
    }

    interface presenter extends BasePresenter<LoginContract.View>
    {

        void phoneLogin(HashMap<String, Object> params);

        void sendCode(HashMap<String, Object> params);

        void getAgrement(HashMap<String, Object> params);

        void getLoginBtnVisible();

        void getNumber();
    }
}
