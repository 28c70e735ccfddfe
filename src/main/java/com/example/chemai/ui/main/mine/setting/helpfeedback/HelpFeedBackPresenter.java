/*
 * Runs the network side of the help and feedback screens. Each method shows the view's loading
 * dialog, sends one request through the shared AppNetManager instance, and hides the dialog in
 * both the failure and the response callback before passing any result on. The help list goes to
 * the view as it arrives. Upload and feedback responses count as success only when the code is
 * "0"; otherwise the server message goes to showErrorMsg. The inherited view field must already be
 * set, because every method calls it at once.
 */
package com.example.chemai.ui.main.mine.setting.helpfeedback;

import com.example.chemai.base.AbstractPresenter;
import com.example.chemai.base.BaseBean;
import com.example.chemai.data.entity.HelpListBean;
import com.example.chemai.data.entity.UploadPictureBean;
import com.example.chemai.data.net.AppNetManager;
import com.example.chemai.data.net.HttpCallBack;

import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Presenter for HelpFeedBackContract; the activities in this package create it and receive results
 * through the View callbacks.
 */
public class HelpFeedBackPresenter extends AbstractPresenter<HelpFeedBackContract.View> implements HelpFeedBackContract.presenter {
    @Override
    public void getHelpList(HashMap<String, Object> params) {
        // The dialog opens before the request, so every path below must dismiss it.
        view.showLoadingDialog();
        AppNetManager.getInstance().handPostJson("/help/get_help_list", null, new HttpCallBack<BaseBean<List<HelpListBean>>>() {
            @Override
            public void onFailed(com.example.framwork2.net.Throwable e) {
                view.dismissLoadingDialog();
            }

            @Override
            public void onResponse(BaseBean<List<HelpListBean>> baseBean) {
                view.dismissLoadingDialog();
                view.getHelpListSucces(baseBean.getData());
            }
        });
    }

    @Override
    public void uploadFile(RequestBody namespace, MultipartBody.Part file) {
        view.showLoadingDialog();
        // The target is an absolute upload URL, not a path relative to the API host used by the
        // other two calls.
        AppNetManager.getInstance().executeRequestBody("http://upload.example/upload_file", namespace, file, new HttpCallBack<BaseBean<UploadPictureBean>>() {
            @Override
            public void onFailed(com.example.framwork2.net.Throwable e) {
                view.dismissLoadingDialog();
            }

            @Override
            public void onResponse(BaseBean<UploadPictureBean> result) {
                view.dismissLoadingDialog();
                // The result code is compared as a string, so a code of "0" succeeds and anything
                // else is shown as an error.
                if (result.getCode().equals("0")) {
                    view.pictureSucces(result.getData().getUrl());
                } else {
                    view.showErrorMsg(result.getMessage());
                }
            }
        });
    }

    @Override
    public void sendFeedback(HashMap<String, Object> params) {
        view.showLoadingDialog();
        // HttpCallBack is given the raw BaseBean type because only the code and message are read
        // back.
        AppNetManager.getInstance().handPostJson("/help/add_feedback", params, new HttpCallBack<BaseBean>() {
            @Override
            public void onFailed(com.example.framwork2.net.Throwable e) {
                view.dismissLoadingDialog();
            }

            @Override
            public void onResponse(BaseBean baseBean) {
                view.dismissLoadingDialog();
                if (baseBean.getCode().equals("0")) {
                    view.sendFeedBackSucces(baseBean.getMessage());
                } else {
                    view.showErrorMsg(baseBean.getMessage());
                }
            }
        });
    }
}
