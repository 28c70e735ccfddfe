/*
 * Makes the screen's network calls: each posts a JSON map to one endpoint, shows the loading
 * dialog before sending and hides it when a reply arrives. Replies with code "0" go to the
 * matching success callback on the view; other codes and failures show the server or error message
 * instead. Every callback returns at once when the view has been detached, so late replies do not
 * touch the screen.
 */
package com.example.chemai.ui.firstlogin;

import androidx.lifecycle.MutableLiveData;

import com.example.chemai.base.AbstractPresenter;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.base.BaseBean;
import com.example.chemai.data.entity.AccountInfo;
import com.example.chemai.data.entity.CarBrandItemBean;
import com.example.chemai.data.entity.RegisterBean;
import com.example.chemai.data.net.AppNetManager;
import com.example.chemai.data.net.HttpCallBack;

import io.rong.imlib.model.Conversation;

import java.util.HashMap;
import java.util.List;

public class FirstCertificationPresenter extends AbstractPresenter<FirstCertificationContract.View> implements FirstCertificationContract.presenter {

    private MutableLiveData<Integer> unReadNum = new MutableLiveData<>();
    private Conversation.ConversationType[] conversationTypes;
    private int unreadMessageNum;
    private String TAG = FirstCertificationPresenter.class.getName();
    @Override
    public void updataUserInfo(HashMap<String, Object> params) {
        // The dialog stays up until this request's reply, since both callbacks dismiss it.
        view.showLoadingDialog();
        AppNetManager.getInstance().handPostJson("/user/update_info", params, new HttpCallBack<BaseBean<AccountInfo>>() {


            @Override
            public void onFailed(com.example.framwork2.net.Throwable throwable) {
                if (view == null) return;
                view.dismissLoadingDialog();
                view.showErrorMsg(throwable.getMessage());
            }

            @Override
            public void onResponse(BaseBean<AccountInfo> stringBaseBean) {
                if (view == null) return;
                view.dismissLoadingDialog();
                if (stringBaseBean.getCode().equals("0")) {
                    // The returned fields are merged into the app-wide account through
                    // AccountInfo.userInfoToAccountInfo and stored back before the view is told,
                    // so later screens see the new avatar.
                    AccountInfo userInfo = stringBaseBean.getData();
                    AccountInfo iserAccountInfo = BaseApplication.getInstance().getmAccountInfo();
                    AccountInfo account = AccountInfo.userInfoToAccountInfo(iserAccountInfo, userInfo);
                    BaseApplication.getInstance().setmAccountInfo(account);
                    view.updateUserInfoSucces(stringBaseBean.getMessage());
                } else {
                    view.showErrorMsg(stringBaseBean.getMessage());
                }
            }
        });
    }

    @Override
    public HashMap<String, Object> getUserInfoParams(int type) {
        // Example: type 1 gives {type=1, uuid=current account uuid}; the activity then adds
        // head_url.
        HashMap<String, Object> params = new HashMap<>();
        params.put("type",type);
        params.put("uuid",BaseApplication.getInstance().getmAccountInfo().getUuid());
        return params;
    }
    @Override
    public void getCarBrandList(HashMap<String, Object> params) {
        // params may be null, as the activity passes it for this endpoint.
        view.showLoadingDialog();
        AppNetManager.getInstance().handPostJson("/basic/car_logo_list", params, new HttpCallBack<BaseBean<List<CarBrandItemBean>>>() {


            @Override
            public void onFailed(com.example.framwork2.net.Throwable throwable) {
                if (view == null) return;
                view.dismissLoadingDialog();
                view.showErrorMsg(throwable.getMessage());
            }

            @Override
            public void onResponse(BaseBean<List<CarBrandItemBean>> stringBaseBean) {
                if (view == null) return;
                view.dismissLoadingDialog();
                if (stringBaseBean.getCode().equals("0")) {
                    List<CarBrandItemBean> data = stringBaseBean.getData();
                    // The list is passed on as it is, even when empty; the activity decides
                    // whether to open the picker.
                    view.getBrandDataSuccess(data);
                } else {
                    view.showErrorMsg(stringBaseBean.getMessage());
                }
            }
        });
    }

    @Override
    public void register(HashMap<String, Object> params) {
        // Posts the profile to /user/perfect_info; the RegisterBean in a success reply carries the
        // garage id.
        view.showLoadingDialog();
        AppNetManager.getInstance().handPostJson("/user/perfect_info", params, new HttpCallBack<BaseBean<RegisterBean>>() {
            @Override
            public void onFailed(com.example.framwork2.net.Throwable throwable) {
                if (view == null) return;
                view.dismissLoadingDialog();
                view.showErrorMsg(throwable.getMessage());
            }

            @Override
            public void onResponse(BaseBean<RegisterBean> stringBaseBean) {
                if (view == null) return;
                view.dismissLoadingDialog();
                if (stringBaseBean.getCode().equals("0")) {
                    view.registerSuccess(stringBaseBean.getData());
                } else {
                    view.showErrorMsg(stringBaseBean.getMessage());
                }
            }
        });
    }
}
