/*
 * Runs the network calls for the mine screen and reports results to a MineContract.View held in
 * the inherited view field. Each method posts its query map as JSON to one server path through the
 * AppNetManager singleton. It then treats a response code of "0" as success, calling the matching
 * view callback, and passes the server message to showErrorMsg otherwise. Every callback first
 * returns early if view is null, so a detached view gets no updates. All methods except
 * getGrageLsit show a loading dialog before the request and dismiss it when either callback
 * arrives.
 */
package com.example.chemai.ui.main.mine;

import com.example.chemai.base.AbstractPresenter;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.base.BaseBean;
import com.example.chemai.data.entity.AccountInfo;
import com.example.chemai.data.entity.GarageListBean;
import com.example.chemai.data.net.AppNetManager;
import com.example.chemai.data.net.HttpCallBack;
import com.example.chemai.utils.LogUtils;

import java.util.HashMap;
import java.util.List;

public class MinePresenter extends AbstractPresenter<MineContract.View> implements MineContract.presenter {


    @Override
    public void getGrageLsit(HashMap<String, Object> queryParams) {
        // This request shows no loading dialog, and a transport failure is ignored without any
        // message, so the view only hears about it on a server response.
        AppNetManager.getInstance().handPostJson("/garage/get_garage_list", queryParams, new HttpCallBack<BaseBean<List<GarageListBean>>>() {
            @Override
            public void onFailed(com.example.framwork2.net.Throwable error_msg) {
                // The null check is the only thing done on failure here; it guards nothing after
                // it.
                if (view == null) {
                    return;
                }
            }

            @Override
            public void onResponse(BaseBean<List<GarageListBean>> result) {
                if (view == null) {
                    return;
                }
                // The code is compared as a string, so a numeric 0 serialized differently would
                // fall into the error branch.
                if (result.getCode().equals("0")) {
                    view.getGrageLsitSuecces(result.getData());
                } else {
                    view.showErrorMsg(result.getMessage());
                }
            }
        });
    }


    @Override
    public void getUserInfo(HashMap<String, Object> queryParams) {
        // view is used here without a null check, so this method must only be called while a view
        // is attached.
        view.showLoadingDialog();
        AppNetManager.getInstance().handPostJson("/user/get_info", queryParams, new HttpCallBack<BaseBean<AccountInfo>>() {
            @Override
            public void onFailed(com.example.framwork2.net.Throwable error_msg) {
                if (view == null) {
                    return;
                }
                // Failure only removes the dialog; no error text reaches the user for this
                // request.
                view.dismissLoadingDialog();
            }

            @Override
            public void onResponse(BaseBean<AccountInfo> result) {
                if (view == null) {
                    return;
                }
                view.dismissLoadingDialog();
                if (result.getCode().equals("0")) {
                    // The stored account is merged with the fetched data through
                    // AccountInfo.userInfoToAccountInfo and written back before the view is told.
                    // This order means getUserDetailSucces can read the updated app-wide account.
                    AccountInfo info = BaseApplication.getInstance().getmAccountInfo();
                    BaseApplication.getInstance().setmAccountInfo(AccountInfo.userInfoToAccountInfo(info, result.getData()));
                    view.getUserDetailSucces();
                } else {
                    view.showErrorMsg(result.getMessage());
                }
            }
        });
    }


    @Override
    public void setCommonCar(HashMap<String, Object> queryParams) {
        view.showLoadingDialog();
        AppNetManager.getInstance().handPostJson("/garage/set_default", queryParams, new HttpCallBack<BaseBean>() {
            @Override
            public void onFailed(com.example.framwork2.net.Throwable error_msg) {
                if (view == null) {
                    return;
                }
                view.dismissLoadingDialog();
            }

            @Override
            public void onResponse(BaseBean result) {
                if (view == null) {
                    return;
                }
                view.dismissLoadingDialog();
                if (result.getCode().equals("0")) {
                    view.setCommonCarSucces();
                } else {
                    view.showErrorMsg(result.getMessage());
                }
            }
        });
    }

    @Override
    public void setCarLogoShow(HashMap<String, Object> queryParams) {
        view.showLoadingDialog();
        AppNetManager.getInstance().handPostJson("/garage/set_show_car_logo", queryParams, new HttpCallBack<BaseBean>() {
            @Override
            public void onFailed(com.example.framwork2.net.Throwable error_msg) {
                if (view == null) {
                    return;
                }
                view.dismissLoadingDialog();
            }

            @Override
            public void onResponse(BaseBean result) {
                if (view == null) {
                    return;
                }
                view.dismissLoadingDialog();
                if (result.getCode().equals("0")) {
                    view.setCarLogoShowSucces();
                } else {
                    view.showErrorMsg(result.getMessage());
                }
            }
        });
    }


    @Override
    public void deleteCarDetail(HashMap<String, Object> queryParams) {
        view.showLoadingDialog();
        AppNetManager.getInstance().handPostJson("/garage/del_car", queryParams, new HttpCallBack<BaseBean>() {
            @Override
            public void onFailed(com.example.framwork2.net.Throwable error_msg) {
                if (view == null) {
                    return;
                }
                view.dismissLoadingDialog();
                // Among the methods shown, only deletion reports the network failure's message to
                // the user.
                view.showErrorMsg(error_msg.getMessage());
            }

            @Override
            public void onResponse(BaseBean result) {
                if (view == null) {
                    return;
                }
                view.dismissLoadingDialog();
                if (result.getCode().equals("0")) {
                    view.deleteCarDetailSucces();
                } else {
                    view.showErrorMsg(result.getMessage());
                }
            }
        });
    }

    @Override
    public void changeCarPhoto(HashMap<String, Object> queryParams) {
        // These two log lines bracket the dialog call under the "OssService" tag.
        LogUtils.i("OssService", "1");
        view.showLoadingDialog();
        LogUtils.i("OssService", "2");
        AppNetManager.getInstance().handPostJson("/garage/update_surface_plot", queryParams, new HttpCallBack<BaseBean>() {
            @Override
            public void onFailed(com.example.framwork2.net.Throwable error_msg) {
                if (view == null) {
                    return;
                }
                view.dismissLoadingDialog();
            }

            @Override
            public void onResponse(BaseBean result) {
                if (view == null) {
                    return;
                }
                view.dismissLoadingDialog();
                if (result.getCode().equals("0")) {
                    view.changeCarPhotoSuccess();
                } else {
                    view.showErrorMsg(result.getMessage());
                }
            }
        });
    }
}
