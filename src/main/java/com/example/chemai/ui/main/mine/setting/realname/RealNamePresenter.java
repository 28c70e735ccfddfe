/*
 * Turns each contract request into one network call through AppNetManager and routes the reply to
 * the View. Each method shows the loading dialog and then sends the request. In both callbacks it
 * returns early if view is null, dismisses the dialog, and treats code "0" as success. Otherwise
 * it passes the server message, or the throwable's message on a transport failure, to
 * showErrorMsg. The upload sends multipart parts to a full URL; the other requests post the map as
 * JSON to a relative path. Only authentication changes shared state: it merges the returned user
 * data into the application-wide account.
 */
package com.example.chemai.ui.main.mine.setting.realname;

import com.example.chemai.base.AbstractPresenter;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.base.BaseBean;
import com.example.chemai.data.entity.AccountInfo;
import com.example.chemai.data.entity.DealWnerPersonDetailBean;
import com.example.chemai.data.entity.OCRAuthencationBean;
import com.example.chemai.data.entity.UploadPictureBean;
import com.example.chemai.data.entity.WnerCompanyDetailBean;
import com.example.chemai.data.entity.WnerPersonDetailBean;
import com.example.chemai.data.net.AppNetManager;
import com.example.chemai.data.net.HttpCallBack;

import java.util.HashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class RealNamePresenter extends AbstractPresenter<RealNameContract.View> implements RealNameContract.presenter {


    @Override
    public void uploadCard(RequestBody data, MultipartBody.Part part) {
        // Unlike the callbacks, this line does not check view for null, so a View is expected to
        // be attached whenever a request starts.
        view.showLoadingDialog();
        AppNetManager.getInstance().executeRequestBody("https://public.app.example/upload_file", data, part,new HttpCallBack<BaseBean<UploadPictureBean>>() {
            @Override
            public void onFailed(com.example.framwork2.net.Throwable error) {
                // A reply can arrive after the View has gone; returning here keeps the callback
                // from touching it.
                if (view == null) {
                    return;
                }
                view.dismissLoadingDialog();
                view.showErrorMsg(error.getMessage());
            }

            @Override
            public void onResponse(BaseBean<UploadPictureBean> result) {
                if (view == null) {
                    return;
                }
                view.dismissLoadingDialog();
                // The code is compared as the string "0", so a numeric 0 from the server must
                // still arrive as "0" to count as success.
                if (result.getCode().equals("0")) {
                    view.uploadCardSucces(result.getData().getUrl());
                } else {
                    // A non-zero code shows a fixed upload-failed text instead of the server
                    // message, unlike the other requests.
                    view.showErrorMsg("上传头像失败");
                }
            }
        });
    }

    @Override
    public void authentication(HashMap<String, Object> hashMap) {
        view.showLoadingDialog();

        AppNetManager.getInstance().handPostJson("/auth/authentication", hashMap, new HttpCallBack<BaseBean<AccountInfo>>() {

            @Override
            public void onFailed(com.example.framwork2.net.Throwable error) {
                if (view == null) {
                    return;
                }
                view.dismissLoadingDialog();
                view.showErrorMsg(error.getMessage());
            }

            @Override
            public void onResponse(BaseBean<AccountInfo> result) {
                if (view == null) {
                    return;
                }
                view.dismissLoadingDialog();
                if (result.getCode().equals("0")) {
                    // The current account and the returned user data are merged by
                    // AccountInfo.userInfoToAccountInfo and stored back before navigation, so the
                    // next screen sees the updated account.
                    AccountInfo accountInfo = BaseApplication.getInstance().getmAccountInfo();
                    BaseApplication.getInstance().setmAccountInfo(
                            AccountInfo.userInfoToAccountInfo(accountInfo,result.getData()));

                    // is_auth becomes wnerStatus and 0 fills authenticationStatus; with is_auth 1
                    // the edit screen forwards the name and number.
                    view.jumpSubmitWnerData(result.getData().getIs_auth(),0);
                } else {
                    view.showErrorMsg(result.getMessage());
                }

            }
        });
    }

    @Override
    public void authencationOCR(HashMap<String, Object> hashMap) {
        view.showLoadingDialog();
        // On success the recognised ID card fields go to authencationOCRSucces unchanged.
        AppNetManager.getInstance().handPostJson("/auth/ocr_id_card", hashMap, new HttpCallBack<BaseBean<OCRAuthencationBean>>() {
            @Override
            public void onFailed(com.example.framwork2.net.Throwable error) {
                if (view == null) {
                    return;
                }
                view.dismissLoadingDialog();
                view.showErrorMsg(error.getMessage());
            }

            @Override
            public void onResponse(BaseBean<OCRAuthencationBean> result) {
                if (view == null) {
                    return;
                }
                view.dismissLoadingDialog();
                if (result.getCode().equals("0")) {
                    view.authencationOCRSucces(result.getData());
                } else {
                    view.showErrorMsg(result.getMessage());
                }
            }
        });
    }

    @Override
    public void authenticationWner(HashMap<String, Object> map) {
        view.showLoadingDialog();
        // Person owner authentication passes both the server message and the returned detail to
        // the View on success.
        AppNetManager.getInstance().handPostJson("/auth/car_auth_person", map, new HttpCallBack<BaseBean<WnerPersonDetailBean>>() {
            @Override
            public void onFailed(com.example.framwork2.net.Throwable error) {
                if (view == null) {
                    return;
                }
                view.dismissLoadingDialog();
                view.showErrorMsg(error.getMessage());
            }

            @Override
            public void onResponse(BaseBean<WnerPersonDetailBean> result) {
                if (view == null) {
                    return;
                }
                view.dismissLoadingDialog();
                if (result.getCode().equals("0")) {
                    view.authenticationWnerSecces(result.getMessage(), result.getData());
                } else {
                    view.showErrorMsg(result.getMessage());
                }
            }
        });
    }

    @Override
    public void authenticationCompany(HashMap<String, Object> map) {
        view.showLoadingDialog();
        // Company authentication follows the same pattern as the person request, with the company
        // detail type.
        AppNetManager.getInstance().handPostJson("/auth/car_auth_company", map, new HttpCallBack<BaseBean<WnerCompanyDetailBean>>() {
            @Override
            public void onFailed(com.example.framwork2.net.Throwable error) {
                if (view == null) {
                    return;
                }
                view.dismissLoadingDialog();
                view.showErrorMsg(error.getMessage());
            }

            @Override
            public void onResponse(BaseBean<WnerCompanyDetailBean> result) {
                if (view == null) {
                    return;
                }
                view.dismissLoadingDialog();
                if (result.getCode().equals("0")) {
                    view.authenticationCompanySecces(result.getMessage(), result.getData());
                } else {
                    view.showErrorMsg(result.getMessage());
                }
            }
        });
    }

    @Override
    public void submitPersonWner(HashMap<String, Object> map) {
        view.showLoadingDialog();
        AppNetManager.getInstance().handPostJson("/auth/deal_car_auth_person", map, new HttpCallBack<BaseBean<DealWnerPersonDetailBean>>() {
            @Override
            public void onFailed(com.example.framwork2.net.Throwable error) {
                if (view == null) {
                    return;
                }
                view.dismissLoadingDialog();
                view.showErrorMsg(error.getMessage());
            }

            @Override
            public void onResponse(BaseBean<DealWnerPersonDetailBean> result) {
                if (view == null) {
                    return;
                }
                view.dismissLoadingDialog();
                if (result.getCode().equals("0")) {
                    // Success fires two callbacks in this order: submitPersonWnerSucces with the
                    // data, then jumpSubmitWnerData with its type and status. A View that
                    // navigates in the first callback still receives the second.
                    DealWnerPersonDetailBean dealWnerPersonDetailBean = result.getData();
                    view.submitPersonWnerSucces(result.getData());
                    view.jumpSubmitWnerData(dealWnerPersonDetailBean.getType(),dealWnerPersonDetailBean.getStatus());
                } else {
                    view.showErrorMsg(result.getMessage());
                }
            }
        });
    }

    @Override
    public void submitCompanyWner(HashMap<String, Object> map) {
        view.showLoadingDialog();
        // The company submission uses the person result type and the same two callbacks, so the
        // View cannot tell the two replies apart by which callback runs.
        AppNetManager.getInstance().handPostJson("/auth/deal_car_auth_company", map, new HttpCallBack<BaseBean<DealWnerPersonDetailBean>>() {
            @Override
            public void onFailed(com.example.framwork2.net.Throwable error) {
                if (view == null) {
                    return;
                }
                view.dismissLoadingDialog();
                view.showErrorMsg(error.getMessage());
            }

            @Override
            public void onResponse(BaseBean<DealWnerPersonDetailBean> result) {
                if (view == null) {
                    return;
                }
                view.dismissLoadingDialog();
                if (result.getCode().equals("0")) {
                    DealWnerPersonDetailBean dealWnerPersonDetailBean = result.getData();
                    view.submitPersonWnerSucces(result.getData());
                    view.jumpSubmitWnerData(dealWnerPersonDetailBean.getType(),dealWnerPersonDetailBean.getStatus());
                } else {
                    view.showErrorMsg(result.getMessage());
                }
            }
        });
    }

    @Override
    public void authencationWnerIsSelf(HashMap<String, Object> map) {
        view.showLoadingDialog();
        // On success the returned detail goes only to authencationWnerIsSelfSucces; no navigation
        // callback follows.
        AppNetManager.getInstance().handPostJson("/auth/auth_owner", map, new HttpCallBack<BaseBean<DealWnerPersonDetailBean>>() {
            @Override
            public void onFailed(com.example.framwork2.net.Throwable error) {
                if (view == null) {
                    return;
                }
                view.dismissLoadingDialog();
                view.showErrorMsg(error.getMessage());
            }

            @Override
            public void onResponse(BaseBean<DealWnerPersonDetailBean> result) {
                if (view == null) {
                    return;
                }
                view.dismissLoadingDialog();
                if (result.getCode().equals("0")) {
                    view.authencationWnerIsSelfSucces(result.getData());
                } else {
                    view.showErrorMsg(result.getMessage());
                }
            }
        });
    }
}
