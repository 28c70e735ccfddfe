/*
 * Declares the login contract: the presenter takes the request parameters, and the view is told
 * when login succeeded.
 */
package com.example.chemai.ui.main.mine.tesla.login;

import com.example.chemai.base.BasePresenter;
import com.example.chemai.base.BaseView;

import java.util.HashMap;

public interface TeslaLoginContract {
    interface presenter extends BasePresenter<View>{
        void teslaLogin(HashMap<String, Object> params);
    }

    interface  View extends BaseView{
        void loginSucces();
    }
}
