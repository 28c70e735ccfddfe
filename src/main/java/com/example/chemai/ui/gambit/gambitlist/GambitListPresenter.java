package com.example.chemai.ui.gambit.gambitlist;

import com.example.chemai.base.AbstractPresenter;
import com.example.chemai.base.BaseBean;
import com.example.chemai.data.entity.GambitFocusBean;
import com.example.chemai.data.entity.GambitListBean;
import com.example.chemai.data.net.AppNetManager;
import com.example.chemai.data.net.HttpCallBack;
import com.example.framwork2.net.Throwable;

import java.util.HashMap;

/**
 * Runs the topic-list screen's two requests, loading the list and following a topic, as POST JSON
 * calls through AppNetManager. Each request opens the view's loading dialog first and closes it in
 * both the failure and the response callbacks. A response is handled as success only when its code
 * is the string "0"; its data then goes to the matching view callback. Any other code shows the
 * server message instead. Failures close the dialog and report nothing else to the view.
 */
public class GambitListPresenter extends AbstractPresenter<GambitListContract.View> implements GambitListContract.presenter {


    @Override
    public void getGambitList(HashMap<String, Object> params) {
        view.showLoadingDialog();
        // The whole response payload is passed to the view, which reads the row list from it.
        AppNetManager.getInstance().handPostJson("/topic/list", params, new HttpCallBack<BaseBean<GambitListBean>>() {

            @Override
            public void onFailed(Throwable e) {
                view.dismissLoadingDialog();
            }

            @Override
            public void onResponse(BaseBean<GambitListBean> response) {
                view.dismissLoadingDialog();
                if (response.getCode().equals("0")) {
                    view.getGambitListSucces(response.getData());
                } else {
                    view.showErrorMsg(response.getMessage());
                }
            }
        });
    }

    @Override
    public void focusGambit(HashMap<String, Object> params) {
        view.showLoadingDialog();
        // The follow response is typed as GambitFocusBean and passed to the view, whose callback
        // reloads the list.
        AppNetManager.getInstance().handPostJson("/topic/attention", params, new HttpCallBack<BaseBean<GambitFocusBean>>() {

            @Override
            public void onFailed(Throwable e) {
                view.dismissLoadingDialog();
            }

            @Override
            public void onResponse(BaseBean<GambitFocusBean> response) {
                view.dismissLoadingDialog();
                if (response.getCode().equals("0")) {
                    view.focusGambitSucces(response.getData());
                } else {
                    view.showErrorMsg(response.getMessage());
                }
            }
        });
    }
}
