/*
 * Fetches the topic list by posting the given parameters as JSON and passes the parsed result to
 * the attached view.
 */
package com.example.chemai.ui.main.dynamic.publish.gambit;

import com.example.chemai.base.AbstractPresenter;
import com.example.chemai.base.BaseBean;
import com.example.chemai.data.entity.GambitListBean;
import com.example.chemai.data.net.AppNetManager;
import com.example.chemai.data.net.HttpCallBack;

import java.util.HashMap;

/**
 * 话题
 */
public class GambitSelectPresenter extends AbstractPresenter<GambitSelectContract.View> implements GambitSelectContract.presenter {
    @Override
    public void getGambitList(HashMap<String, Object> map) {


        AppNetManager.getInstance().handPostJson("/topic/list", map, new HttpCallBack<BaseBean<GambitListBean>>() {
            @Override
            public void onResponse(BaseBean<GambitListBean> response) {

                // The view may have been detached before the reply arrived; in that case nothing
                // is touched.
                if (view == null) {
                    return;
                }
                view.dismissLoadingDialog();
                // Only code "0" delivers the data. Other codes show the server's message, and a
                // transport failure just closes the loading dialog with no message.
                if (response.getCode().equals("0")) {
                    view.getGambitListSucces(response.getData());
                } else {
                    view.showErrorMsg(response.getMessage());
                }

            }

            @Override
            public void onFailed(com.example.framwork2.net.Throwable error) {

                if (view != null) {
                    view.dismissLoadingDialog();
                }
            }
        });


    }
}
