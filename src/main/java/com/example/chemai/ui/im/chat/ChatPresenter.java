/*
 * Sends the chat screen's four requests as JSON posts through the shared AppNetManager and turns
 * each reply into a view callback. A reply whose code is the string "0" counts as success, and its
 * data, where there is any, goes to the matching success method. Any other code, or a transport
 * failure, passes the message to showErrorMsg. Every callback returns early when view is null, so
 * nothing is shown in that case. Phone exchange and forwarding also show the loading dialog before
 * posting, and each of their outcome paths dismisses it.
 */
package com.example.chemai.ui.im.chat;

import com.example.chemai.base.AbstractPresenter;
import com.example.chemai.base.BaseBean;
import com.example.chemai.data.entity.CreateGroupBean;
import com.example.chemai.data.entity.SearchFriendDetialBean;
import com.example.chemai.data.net.AppNetManager;
import com.example.chemai.data.net.HttpCallBack;
import com.example.chemai.utils.IToast;

import java.util.HashMap;

public class ChatPresenter extends AbstractPresenter<ChatContract.View> implements ChatContract.presenter {

    @Override
    public void setFriendPhone(HashMap<String, Object> params) {
        // Shown before the post; both onFailed and onResponse below dismiss it, so neither outcome
        // leaves it open.
        view.showLoadingDialog();
        AppNetManager.getInstance().handPostJson("/relation/set_friend_phone", params, new HttpCallBack<BaseBean<SearchFriendDetialBean>>() {

            @Override
            public void onFailed(com.example.framwork2.net.Throwable e) {
                // A failed request closes the dialog and shows the error message.
                if (view == null) return;
                view.dismissLoadingDialog();
                view.showErrorMsg(e.getMessage());
            }

            @Override
            public void onResponse(BaseBean<SearchFriendDetialBean> response) {
                if (view == null) return;
                // The dismiss comes before the code check, so the dialog closes on both a business
                // success and a business error.
                view.dismissLoadingDialog();
                if (response.getCode().equals("0")) {
                    IToast.show("手机号交换成功");
                    view.setFriendPhoneSucces(response.getData());
                } else {
                    view.showErrorMsg(response.getMessage());
                }
            }
        });
    }

    @Override
    public void getChatDetail(HashMap<String, Object> params) {
        // Posts without a loading dialog, so a failure here only reports the error message.
        AppNetManager.getInstance().handPostJson("/group/info", params, new HttpCallBack<BaseBean<CreateGroupBean>>() {
            @Override
            public void onFailed(com.example.framwork2.net.Throwable e) {
                if (view == null) return;
                view.showErrorMsg(e.getMessage());
            }

            @Override
            public void onResponse(BaseBean<CreateGroupBean> response) {
                if (view == null) return;
                if (response.getCode().equals("0")) {
                    view.getChatDetailSuccess(response.getData());
                } else {
                    view.showErrorMsg(response.getMessage());
                }
            }
        });
    }

    @Override
    public void messageTransmit(HashMap<String, Object> params) {
        view.showLoadingDialog();
        // Uses a raw BaseBean because only the reply code decides the outcome; no data is passed
        // on to the view.
        AppNetManager.getInstance().handPostJson("/message/message_transpond", params, new HttpCallBack<BaseBean>() {
            @Override
            public void onFailed(com.example.framwork2.net.Throwable e) {
                if (view == null) return;
                view.dismissLoadingDialog();
                view.showErrorMsg(e.getMessage());
            }

            @Override
            public void onResponse(BaseBean response) {
                if (view == null) return;
                view.dismissLoadingDialog();
                if (response.getCode().equals("0")) {
                    view.messageTramsmitSucces();
                } else {
                    view.showErrorMsg(response.getMessage());
                }
            }
        });
    }

    @Override
    public void getIsInGroup(HashMap<String, Object> params) {
        // Membership is decided by the reply code alone: "0" calls getIsgroupSuessce, and any
        // other code sends the server message to showErrorMsg.
        AppNetManager.getInstance().handPostJson("/group/is_in_group", params, new HttpCallBack<BaseBean>() {
            @Override
            public void onFailed(com.example.framwork2.net.Throwable e) {
                if (view == null) return;
                view.showErrorMsg(e.getMessage());
            }

            @Override
            public void onResponse(BaseBean response) {
                if (view == null) return;
                if (response.getCode().equals("0")) {
                    view.getIsgroupSuessce();
                } else {
                    view.showErrorMsg(response.getMessage());
                }
            }
        });
    }
}
