/*
 * Posts a new feed entry and uploads a picture for it, reporting each outcome to the attached
 * view. Both methods go through the shared network manager. A response code of "0" counts as
 * success, other codes reach the view as an error message, and a transport failure only closes the
 * loading dialog.
 */
package com.example.chemai.ui.main.dynamic.publish;

import com.example.chemai.base.AbstractPresenter;
import com.example.chemai.base.BaseBean;
import com.example.chemai.data.entity.UploadPictureBean;
import com.example.chemai.data.net.AppNetManager;
import com.example.chemai.data.net.HttpCallBack;

import java.util.HashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * presenter
 */
public class PublishPresenter extends AbstractPresenter<PublishContract.View> implements PublishContract.presenter {

    /**
     * 发布
     */
    @Override
    public void publishDynamic(HashMap<String, Object> map) {

        // With no view attached there is nowhere to show progress or results, so the publish
        // request is not sent at all.
        if (view == null) {
            return;
        }
        view.showLoadingDialog();
        AppNetManager.getInstance().handPostJson("/circle/published_dynamic", map, new HttpCallBack<BaseBean>() {
            @Override
            public void onResponse(BaseBean response) {
                if (view == null) {
                    return;
                }
                view.dismissLoadingDialog();
                if (response.getCode().equals("0")) {
                    view.publishDynamicSuccess();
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

    /**
     * 上传文件
     */
    @Override
    public void uploadFile(RequestBody user_id, MultipartBody.Part picFile) {

        // The file is sent as multipart data to an absolute upload address, with the user id
        // carried as its own request part.
        AppNetManager.getInstance().executeRequestBody("http://files.example/upload_file", user_id, picFile, new HttpCallBack<BaseBean<UploadPictureBean>>() {

            @Override
            public void onResponse(BaseBean<UploadPictureBean> response) {
                // The view may have been detached while the upload ran, so it is checked again
                // before any call.
                if (view == null) {
                    return;
                }
                // On success the view gets the uploaded URL while the loading dialog is still
                // showing; only the error and failure paths dismiss it here.
                if (response.getCode().equals("0")) {
                    view.uploadSucces(response.getData().getUrl());
                } else {
                    view.showErrorMsg("上传图片失败");
                    view.dismissLoadingDialog();
                }

            }

            @Override
            public void onFailed(com.example.framwork2.net.Throwable error) {
                if (view == null) {
                    return;
                }
                view.dismissLoadingDialog();

            }
        });
        view.showLoadingDialog();
    }

}
