/*
 * Sends the car detail screen's requests through AppNetManager and reports the results to the view
 * through the contract's callbacks. Every method follows the same sequence: show the loading
 * dialog, send the request, then in the callback return early if the view is gone, dismiss the
 * dialog, and treat a code of "0" as success. The file upload goes out as a multipart body to a
 * full upload address. The other four methods post their parameter map as JSON to relative garage
 * paths. Apart from the upload, a failed request only closes the dialog and shows no message.
 */
package com.example.chemai.ui.main.mine.mycarlist;

import com.example.chemai.base.AbstractPresenter;
import com.example.chemai.base.BaseBean;
import com.example.chemai.data.entity.CarDetailDataBean;
import com.example.chemai.data.entity.UploadPictureBean;
import com.example.chemai.data.net.AppNetManager;
import com.example.chemai.data.net.HttpCallBack;

import java.util.HashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class MyCarDetailPresenter extends AbstractPresenter<MyCardetailContract.View> implements MyCardetailContract.presenter {

    @Override
    public void uploadFile(RequestBody requestBody, MultipartBody.Part part) {
        // The view must be attached when this is called, because this call has no null check,
        // unlike the callbacks.
        view.showLoadingDialog();
        // The request body and file part are passed through unchanged, so the caller builds both
        // of them.
        AppNetManager.getInstance().executeRequestBody("http://files.example/upload_file",requestBody,part,new HttpCallBack<BaseBean<UploadPictureBean>>(){

            // A failure dismisses the dialog and shows the same fixed message as a failed response.
            @Override
            public void onFailed(com.example.framwork2.net.Throwable e) {
                // A null view means the screen detached while the request was in flight, so
                // nothing on screen is touched.
                if (view == null){
                    return;
                }
                view.dismissLoadingDialog();
                view.showErrorMsg("上传头像失败");
            }

            @Override
            public void onResponse(BaseBean<UploadPictureBean> baseBean) {
                if (view == null){
                    return;
                }
                view.dismissLoadingDialog();
                // Only a code of exactly "0" counts as success, and then the URL from the
                // response's data field is handed to the view.
                if (baseBean.getCode().equals("0")){
                    view.uploadSucces(baseBean.getData().getUrl());
                }else {
                    view.showErrorMsg("上传头像失败");
                }
            }
        });
    }

    /**
     * Posts a new surface picture for a car from a map the caller fills. A non-zero code shows the
     * server's own message instead of a fixed one.
     */
    @Override
    public void changeCarPhoto(HashMap<String, Object> map) {
        view.showLoadingDialog();
        AppNetManager.getInstance().handPostJson("/garage/update_surface_plot", map,new HttpCallBack<BaseBean>(){

            @Override
            public void onFailed(com.example.framwork2.net.Throwable e) {
                if (view == null) {
                    return;
                }
                view.dismissLoadingDialog();
            }

            @Override
            public void onResponse(BaseBean baseBean) {
                if (view == null) {
                    return;
                }
                view.dismissLoadingDialog();
                if (baseBean.getCode().equals("0")) {
                    view.changeCarPhotoSuccess();
                } else {
                    view.showErrorMsg(baseBean.getMessage());
                }
            }
        });

    }

    /**
     * Posts the map to the set-default garage path and calls updataCarLogoSucces on success.
     */
    @Override
    public void updataCarLogo(HashMap<String, Object> map) {
        view.showLoadingDialog();
        AppNetManager.getInstance().handPostJson("/garage/set_default", map,new HttpCallBack<BaseBean>(){

            @Override
            public void onFailed(com.example.framwork2.net.Throwable e) {
                if (view == null) {
                    return;
                }
                view.dismissLoadingDialog();
            }

            @Override
            public void onResponse(BaseBean baseBean) {
                if (view == null) {
                    return;
                }
                view.dismissLoadingDialog();
                if (baseBean.getCode().equals("0")) {
                    view.updataCarLogoSucces();
                } else {
                    view.showErrorMsg(baseBean.getMessage());
                }
            }
        });

    }


    /**
     * Fetches one car's details and passes the parsed CarDetailDataBean to the view unchanged on
     * success.
     */
    @Override
    public void getCarDetailData(HashMap<String, Object> map) {
        view.showLoadingDialog();
        AppNetManager.getInstance().handPostJson("/garage/detail", map,new HttpCallBack<BaseBean<CarDetailDataBean>>(){

            @Override
            public void onFailed(com.example.framwork2.net.Throwable e) {
                if (view == null) {
                    return;
                }
                view.dismissLoadingDialog();
            }

            @Override
            public void onResponse(BaseBean<CarDetailDataBean> baseBean) {
                if (view == null) {
                    return;
                }
                view.dismissLoadingDialog();
                if (baseBean.getCode().equals("0")) {
                    view.getCarDetailDataSucces(baseBean.getData());
                } else {
                    view.showErrorMsg(baseBean.getMessage());
                }
            }
        });

    }

    /**
     * Deletes the car named in the map. The response is typed as car detail data, but only its
     * code and message are read.
     */
    @Override
    public void deleteCarDetail(HashMap<String, Object> map) {
        view.showLoadingDialog();
        AppNetManager.getInstance().handPostJson("/garage/del_car", map,new HttpCallBack<BaseBean<CarDetailDataBean>>(){

            @Override
            public void onFailed(com.example.framwork2.net.Throwable e) {
                if (view == null) {
                    return;
                }
                view.dismissLoadingDialog();
            }

            @Override
            public void onResponse(BaseBean<CarDetailDataBean> baseBean) {
                if (view == null) {
                    return;
                }
                view.dismissLoadingDialog();
                if (baseBean.getCode().equals("0")) {
                    view.deleteCarDetailSucces();
                } else {
                    view.showErrorMsg(baseBean.getMessage());
                }
            }
        });

    }
}
