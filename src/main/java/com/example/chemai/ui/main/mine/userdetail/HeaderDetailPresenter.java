/*
 * Sends profile-related requests through the shared network manager and turns each result into
 * calls on the attached view. Most request methods follow one pattern: show the loading dialog,
 * post, then in the callback return early if the view is gone, dismiss the dialog, and branch on
 * the response code, where the string "0" means success. A successful profile update also merges
 * the returned account data into the account held by the application singleton, so other screens
 * read the new values. getUserInfoParams builds its request map from that same stored account.
 */
package com.example.chemai.ui.main.mine.userdetail;

import com.example.chemai.base.AbstractPresenter;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.base.BaseBean;
import com.example.chemai.data.entity.AccountInfo;
import com.example.chemai.data.entity.UploadPictureBean;
import com.example.chemai.data.net.AppNetManager;
import com.example.chemai.data.net.HttpCallBack;

import java.util.HashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class HeaderDetailPresenter extends AbstractPresenter<HeaderDetailContract.View> implements HeaderDetailContract.presenter {
    @Override
    public void updataUserInfo(HashMap<String, Object> params) {
        // The loading dialog is shown before the request is queued, and both callbacks dismiss it
        // while the view is still present, so any new branch added below must dismiss it too.
        view.showLoadingDialog();
        AppNetManager.getInstance().handPostJson("/user/update_info", params, new HttpCallBack<BaseBean<AccountInfo>>() {
            @Override
            public void onFailed(com.example.framwork2.net.Throwable error) {
                // The response can arrive after the view reference has been cleared; in that case
                // nothing is dismissed or shown, and the callback simply returns.
                if (view == null) return;
                view.dismissLoadingDialog();
                view.showErrorMsg(error.getMessage());

            }

            @Override
            public void onResponse(BaseBean<AccountInfo> accountInfo) {
                if (view == null) return;
                view.dismissLoadingDialog();
                // Only the exact code "0" counts as success; any other code shows the server's own
                // message instead.
                if (accountInfo.getCode().equals("0")) {
                    AccountInfo mCurrent = accountInfo.getData();
                    AccountInfo mAccount = BaseApplication.getInstance().getmAccountInfo();
                    // The stored account is replaced by the merge of the old account and the
                    // returned data before the view is notified, so the view's success handler
                    // already sees the updated account.
                    BaseApplication.getInstance().setmAccountInfo(AccountInfo.userInfoToAccountInfo(mAccount, mCurrent));
                    view.updateUserInfoSucces(accountInfo.getMessage());
                } else {
                    view.showErrorMsg(accountInfo.getMessage());
                }

            }
        });

    }

    @Override
    public void uploadFile(RequestBody requestBody, MultipartBody.Part part) {
        view.showLoadingDialog();
        // Unlike the other requests, this one sends a multipart body and part through
        // executeRequestBody to an absolute address rather than a relative JSON path.
        AppNetManager.getInstance().executeRequestBody("http://files.example/upload_file", requestBody, part, new HttpCallBack<BaseBean<UploadPictureBean>>() {
            @Override
            public void onFailed(com.example.framwork2.net.Throwable error) {
                if (view == null) return;
                // On failure only the dialog is dismissed; no message is passed to the view.
                view.dismissLoadingDialog();
            }

            @Override
            public void onResponse(BaseBean<UploadPictureBean> uploadPictureBean) {
                if (view == null) return;
                view.dismissLoadingDialog();
                if (uploadPictureBean.getCode().equals("0")) {
                    // On success the view receives just the URL taken from the returned data.
                    view.uploadSucces(uploadPictureBean.getData().getUrl());
                } else {
                    // Any non-zero code shows this fixed message rather than the server's message.
                    view.showErrorMsg("上传头像失败");
                }

            }
        });
    }


    @Override
    public HashMap<String, Object> getUserInfoParams(int type) {
        // Builds a fresh map on each call from the given type and the uuid of the account stored
        // in the application, so it reflects the latest merge done by updataUserInfo; an account
        // must already be stored.
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("uuid", BaseApplication.getInstance().getmAccountInfo().getUuid());

        return params;
    }

    @Override
    public void getIndustryDetial(HashMap<String, Object> params) {
        AppNetManager.getInstance().handPostJson("/basic/get_update_industry", params, new HttpCallBack<BaseBean>() {
            @Override
            public void onFailed(com.example.framwork2.net.Throwable error) {

            }

            @Override
            public void onResponse(BaseBean industryDetialBean) {
            }
        });
    }

    @Override
    public void changeCarPhoto(HashMap<String, Object> params) {
        view.showLoadingDialog();
        // Same pattern as the profile update, but success carries no data: the view is only told
        // the change succeeded.
        AppNetManager.getInstance().handPostJson("/garage/update_surface_plot", params, new HttpCallBack<BaseBean>() {
            @Override
            public void onFailed(com.example.framwork2.net.Throwable error) {
                if (view == null) return;
                view.dismissLoadingDialog();
                view.showErrorMsg(error.getMessage());
            }

            @Override
            public void onResponse(BaseBean bean) {
                if (view == null) return;
                view.dismissLoadingDialog();
                if (bean.getCode().equals("0")) {
                    view.changeCarPhotoSuccess();
                } else {
                    view.showErrorMsg(bean.getMessage());
                }


            }
        });
    }

    @Override
    public void changeGroupHeader(HashMap<String, Object> params) {
        view.showLoadingDialog();
        // Mirrors changeCarPhoto, differing only in the request path and the success callback on
        // the view.
        AppNetManager.getInstance().handPostJson("/group/update_logo", params, new HttpCallBack<BaseBean>() {
            @Override
            public void onFailed(com.example.framwork2.net.Throwable error) {
                if (view == null) return;
                view.dismissLoadingDialog();
                view.showErrorMsg(error.getMessage());
            }

            @Override
            public void onResponse(BaseBean bean) {
                if (view == null) return;
                view.dismissLoadingDialog();
                if (bean.getCode().equals("0")) {
                    view.changeGroupHeaderSucces();
                } else {
                    view.showErrorMsg(bean.getMessage());
                }

            }
        });
    }


}
