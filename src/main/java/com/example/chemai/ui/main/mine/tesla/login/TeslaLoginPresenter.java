/*
 * Sends the Tesla login request as JSON to /tesla/login and reports the outcome to the attached
 * view.
 */
package com.example.chemai.ui.main.mine.tesla.login;

import com.example.chemai.base.AbstractPresenter;
import com.example.chemai.base.BaseBean;
import com.example.chemai.data.entity.TeslaAcountInfo;
import com.example.chemai.data.net.AppNetManager;
import com.example.chemai.data.net.HttpCallBack;

import java.util.HashMap;

public class TeslaLoginPresenter extends AbstractPresenter<TeslaLoginContract.View> implements TeslaLoginContract.presenter {
    @Override
    public void teslaLogin(HashMap<String, Object> params) {
        // The loading dialog goes up before the request, and each callback below hides it again
        // when a view is still attached.
        view.showLoadingDialog();
        AppNetManager.getInstance().handPostJson("/tesla/login", params, new HttpCallBack<BaseBean<TeslaAcountInfo>>() {
            @Override
            public void onFailed(com.example.framwork2.net.Throwable e) {
                // With no view attached the result is dropped, loading dialog included.
                if (view == null) {
                    return;
                }
                view.dismissLoadingDialog();
                view.showErrorMsg(e.getMessage());
            }

            @Override
            public void onResponse(BaseBean<TeslaAcountInfo> bean) {
                if (view == null) {
                    return;
                }
                view.dismissLoadingDialog();
                // Only a code of "0" counts as success; any other code shows the server's message
                // through showErrorMsg.
                if (bean.getCode().equals("0")) {
                    view.loginSucces();
                } else {
                    view.showErrorMsg(bean.getMessage());
                }
            }
        });
    }

}
