/*
 * Serves the settings screens by turning each request into a JSON POST through AppNetManager and
 * reporting the outcome to the attached view. Except for the version check, every method shows the
 * loading dialog first and dismisses it in both the success and failure callbacks, so one call
 * opens and closes one dialog. A response counts as success only when its code is the string "0";
 * other codes hand the server message to showErrorMsg. In most methods a transport failure just
 * closes the dialog without any message. The inherited view field is used at once, so a view must
 * be attached before any call.
 */
package com.example.chemai.ui.main.mine.setting;

import com.example.chemai.base.AbstractPresenter;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.base.BaseBean;
import com.example.chemai.data.entity.AccountInfo;
import com.example.chemai.data.entity.AddMethoeListBean;
import com.example.chemai.data.entity.AppUpdateBean;
import com.example.chemai.data.entity.FriendListBean;
import com.example.chemai.data.entity.GarageListBean;
import com.example.chemai.data.net.AppNetManager;
import com.example.chemai.data.net.HttpCallBack;
import com.example.chemai.utils.IToast;
import com.example.framwork2.net.Throwable;

import java.util.HashMap;
import java.util.List;

public class SettingPresenter extends AbstractPresenter<SettingContract.View> implements SettingContract.presenter {

    /**
     * Posts the caller's map to the bind_wechat endpoint; on code "0" it refreshes the cached
     * account and passes the server message to wxUnBindSucces.
     */
    @Override
    public void unBindWx(HashMap<String, Object> map) {
        view.showLoadingDialog();

        AppNetManager.getInstance().handPostJson("/user/bind_wechat", map, new HttpCallBack<BaseBean<AccountInfo>>() {
            @Override
            public void onFailed(Throwable e) {
                view.dismissLoadingDialog();
            }

            @Override
            public void onResponse(BaseBean<AccountInfo> bean) {
                view.dismissLoadingDialog();
                if (bean.getCode().equals("0")) {
                    // Reads the account currently cached on the application object, which the next
                    // step combines with the returned data.
                    AccountInfo info = BaseApplication.getInstance().getmAccountInfo();


                    // The cached account is replaced before the view is notified, so
                    // wxUnBindSucces already sees the updated account through BaseApplication.
                    BaseApplication.getInstance().setmAccountInfo(AccountInfo.userInfoToAccountInfo(info, bean.getData()));


                    view.wxUnBindSucces(bean.getMessage());
                } else {
                    view.showErrorMsg(bean.getMessage());
                }
            }
        });
    }

    /**
     * Saves the add-method settings held in map; on success both a toast with the server message
     * and the view's addMyMethod callback fire.
     */
    public void settingAddMethod(HashMap<String, Object> map) {
        view.showLoadingDialog();

        AppNetManager.getInstance().handPostJson("/user/set_add_method", map, new HttpCallBack<BaseBean>() {
            @Override
            public void onFailed(Throwable e) {
                view.dismissLoadingDialog();
            }

            @Override
            public void onResponse(BaseBean bean) {
                view.dismissLoadingDialog();
                if (bean.getCode().equals("0")) {
                    IToast.show(bean.getMessage());
                    view.addMyMethod();
                } else {
                    view.showErrorMsg(bean.getMessage());
                }
            }
        });
    }

    /**
     * Fetches the current add-method settings and hands the parsed AddMethoeListBean to the view.
     */
    @Override
    public void getSettingAddMyMethod(HashMap<String, Object> map) {
        view.showLoadingDialog();

        AppNetManager.getInstance().handPostJson("/user/get_add_method", map, new HttpCallBack<BaseBean<AddMethoeListBean>>() {
            @Override
            public void onFailed(Throwable e) {
                view.dismissLoadingDialog();
            }

            @Override
            public void onResponse(BaseBean<AddMethoeListBean> bean) {
                view.dismissLoadingDialog();
                if (bean.getCode().equals("0")) {
                    view.getAddMyMethod(bean.getData());
                } else {
                    view.showErrorMsg(bean.getMessage());
                }
            }
        });
    }

    /**
     * Submits the phone-number change in map; success carries no data, only the
     * changeBindPhoneSucces signal.
     */
    @Override
    public void changeBindPhone(HashMap<String, Object> map) {

        view.showLoadingDialog();

        AppNetManager.getInstance().handPostJson("/user/update_phone", map, new HttpCallBack<BaseBean>() {
            @Override
            public void onFailed(Throwable e) {
                view.dismissLoadingDialog();
            }

            @Override
            public void onResponse(BaseBean bean) {
                view.dismissLoadingDialog();
                if (bean.getCode().equals("0")) {
                    view.changeBindPhoneSucces();
                } else {
                    view.showErrorMsg(bean.getMessage());
                }
            }
        });
    }

    /**
     * Requests an SMS code. Unlike the other calls, both a transport failure and a non-zero code
     * call sendCodeField, so the view hears of every failed send; only the non-zero case also
     * shows the server message.
     */
    public void sendCode(HashMap<String, Object> map){
        view.showLoadingDialog();

        AppNetManager.getInstance().handPostJson("/send_sms_code", map, new HttpCallBack<BaseBean>() {
            @Override
            public void onFailed(Throwable e) {
                view.sendCodeField();
                view.dismissLoadingDialog();
            }

            @Override
            public void onResponse(BaseBean bean) {
                view.dismissLoadingDialog();
                if (bean.getCode().equals("0")) {
                    view.sendCodeSuccess();
                } else {
                    view.sendCodeField();
                    view.showErrorMsg(bean.getMessage());
                }
            }
        });
    }

    /**
     * Loads the black friend list from the relation endpoint and hands it to
     * getBlackAddressBookListSuccess.
     */
    @Override
    public void getBlackAddressBook(HashMap<String, Object> map) {

        view.showLoadingDialog();

        AppNetManager.getInstance().handPostJson("/relation/black_friend_list", map, new HttpCallBack<BaseBean<List<FriendListBean>>>() {
            @Override
            public void onFailed(Throwable e) {
                view.dismissLoadingDialog();
            }

            @Override
            public void onResponse(BaseBean<List<FriendListBean>> bean) {
                view.dismissLoadingDialog();
                // The data is passed on only when the response code is "0".
                if (bean.getCode().equals("0")) {
                    view.getBlackAddressBookListSuccess(bean.getData());
                } else {
                    view.showErrorMsg(bean.getMessage());
                }
            }
        });

    }

    /**
     * Loads the garage list and passes it, as returned, to getGrageLsitSuecces.
     */
    public void getGrageLsit(HashMap<String, Object> map) {

        view.showLoadingDialog();

        AppNetManager.getInstance().handPostJson("/garage/get_garage_list", map, new HttpCallBack<BaseBean<List<GarageListBean>>>() {
            @Override
            public void onFailed(Throwable e) {
                view.dismissLoadingDialog();
            }

            @Override
            public void onResponse(BaseBean<List<GarageListBean>> bean) {
                view.dismissLoadingDialog();
                if (bean.getCode().equals("0")) {
                    view.getGrageLsitSuecces(bean.getData());
                } else {
                    view.showErrorMsg(bean.getMessage());
                }
            }
        });

    }

    /**
     * Posts the car selection in map to set_car_is_select; success carries no data, only the
     * setCarNumberAddStyleSucces signal.
     */
    public void setCarNumberAddStyle(HashMap<String, Object> map) {

        view.showLoadingDialog();

        AppNetManager.getInstance().handPostJson("/garage/set_car_is_select", map, new HttpCallBack<BaseBean>() {
            @Override
            public void onFailed(Throwable e) {
                view.dismissLoadingDialog();
            }

            @Override
            public void onResponse(BaseBean bean) {
                view.dismissLoadingDialog();
                if (bean.getCode().equals("0")) {
                    view.setCarNumberAddStyleSucces();
                } else {
                    view.showErrorMsg(bean.getMessage());
                }
            }
        });
    }

    /**
     * Version check: no loading dialog is shown, and null is sent as the body, so the request
     * carries no caller fields.
     */
    public void getUpdata() {

        AppNetManager.getInstance().handPostJson("/app_version/get", null, new HttpCallBack<BaseBean<AppUpdateBean>>() {
            @Override
            public void onFailed(Throwable e) {
                // This failure path skips reporting when no view is attached; otherwise it shows
                // the exception's own message rather than a server message.
                if (view == null) {
                    return;
                }
                view.showErrorMsg(e.getMessage());
            }

            @Override
            public void onResponse(BaseBean<AppUpdateBean> bean) {
                if (bean.getCode().equals("0")) {
                    view.getUpdataSucces(bean.getData());
                } else {
                    view.showErrorMsg(bean.getMessage());
                }
            }
        });
    }


}
