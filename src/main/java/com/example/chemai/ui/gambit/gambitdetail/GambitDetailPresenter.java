/*
 * Sends the topic detail and follow requests as JSON posts through AppNetManager and routes the
 * answers back to the attached view. Each request shows the loading dialog first and dismisses it
 * on both success and failure. A response with code "0" forwards its data to the view, and any
 * other code shows the server message. Callbacks return early when no view is attached, so a late
 * response is dropped.
 */
package com.example.chemai.ui.gambit.gambitdetail;

import com.example.chemai.base.AbstractPresenter;
import com.example.chemai.base.BaseBean;
import com.example.chemai.data.entity.GambitDetailBean;
import com.example.chemai.data.entity.GambitFocusBean;
import com.example.chemai.data.net.AppNetManager;
import com.example.chemai.data.net.HttpCallBack;

import java.util.HashMap;

public class GambitDetailPresenter extends AbstractPresenter<GambitDetailContract.View> implements GambitDetailContract.presenter {


    @Override
    public void getGambitDetail(HashMap<String, Object> map) {
        // view is used here without a null check, so these methods expect an attached view when
        // they are called.
        view.showLoadingDialog();
        AppNetManager.getInstance().handPostJson("/topic/get", map, new HttpCallBack<BaseBean<GambitDetailBean>>() {
            @Override
            public void onFailed(com.example.framwork2.net.Throwable throwable) {
                if (view == null) {
                    return;
                }
                // A failed request closes the dialog and passes the error message to the view.
                view.dismissLoadingDialog();
                view.showErrorMsg(throwable.getMessage());
            }

            @Override
            public void onResponse(BaseBean<GambitDetailBean> baseBean) {
                if (view == null) {
                    return;
                }
                view.dismissLoadingDialog();
                // Success is the exact string "0"; any other code goes to showErrorMsg with the
                // server's message.
                if (baseBean.getCode().equals("0")) {
                    view.getGambitDetial(baseBean.getData());
                } else {
                    view.showErrorMsg(baseBean.getMessage());
                }
            }
        });
    }

    @Override
    public void focusGambit(HashMap<String, Object> map) {
        view.showLoadingDialog();
        AppNetManager.getInstance().handPostJson("/topic/attention", map, new HttpCallBack<BaseBean<GambitFocusBean>>() {
            @Override
            public void onFailed(com.example.framwork2.net.Throwable throwable) {
                if (view == null) {
                    return;
                }
                // Unlike getGambitDetail, a failed follow request only closes the dialog and shows
                // no message.
                view.dismissLoadingDialog();
            }

            @Override
            public void onResponse(BaseBean<GambitFocusBean> baseBean) {
                if (view == null) {
                    return;
                }
                view.dismissLoadingDialog();
                if (baseBean.getCode().equals("0")) {
                    view.focusGambitSucces(baseBean.getData());
                } else {
                    view.showErrorMsg(baseBean.getMessage());
                }
            }
        });
    }
}
