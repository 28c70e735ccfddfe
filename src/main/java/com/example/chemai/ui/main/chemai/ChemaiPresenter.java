/*
 * Sends pin requests for friend and group conversations to the server and reports the outcome to
 * the view. Each request shows loading, posts the fragment's map as JSON, and dismisses loading in
 * both callbacks. It calls the matching success method only when the response code is "0";
 * otherwise it shows the server's message. It also requests a page of conversations from the
 * RongIM client.
 */
package com.example.chemai.ui.main.chemai;

import com.example.chemai.base.AbstractPresenter;
import com.example.chemai.base.BaseBean;
import com.example.chemai.data.net.AppNetManager;
import com.example.chemai.data.net.HttpCallBack;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.HashMap;
import java.util.List;

public class ChemaiPresenter extends AbstractPresenter<ChemaiContract.View> implements ChemaiContract.presenter{
    @Override
    public void getConverSationListData() {
        // Asks the RongIM client for conversations from timestamp 0, at most 10 of them, limited
        // to the private and group types.
        RongIMClient.getInstance().getConversationListByPage(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        },0l,10, Conversation.ConversationType.PRIVATE,Conversation.ConversationType.GROUP);
    }

    @Override
    public void setFriendTop(HashMap<String, Object> selectResultData) {
        // The loading dialog is dismissed in both callbacks, so each request closes the dialog it
        // opened whether it fails or gets a response.
        view.showLoadingDialog();
        // The map comes from the fragment with keys user_uuid and friend_uuid and is posted as
        // JSON.
        AppNetManager.getInstance().handPostJson("/relation/set_top", selectResultData, new HttpCallBack<BaseBean>() {
            @Override
            public void onFailed(com.example.framwork2.net.Throwable e) {
                view.dismissLoadingDialog();
                view.showErrorMsg(e.getMessage());
            }

            @Override
            public void onResponse(BaseBean baseBean) {
                view.dismissLoadingDialog();
                // Only code "0" counts as success; any other code shows the server's message and
                // leaves the list unpinned.
                if (baseBean.getCode().equals("0")){
                    view.setFriendTopSuccess();
                }else {
                    view.showErrorMsg(baseBean.getMessage());
                }
            }
        });
    }

    @Override
    public void setGroupTop(HashMap<String, Object> selectResultData) {
        view.showLoadingDialog();
        // Same flow as setFriendTop, but it posts user_uuid and group_uuid to the group path and
        // reports through setGroupTopSuccess.
        AppNetManager.getInstance().handPostJson("/group/set_top", selectResultData, new HttpCallBack<BaseBean>() {
            @Override
            public void onFailed(com.example.framwork2.net.Throwable e) {
                view.dismissLoadingDialog();
                view.showErrorMsg(e.getMessage());
            }

            @Override
            public void onResponse(BaseBean baseBean) {
                view.dismissLoadingDialog();
                if (baseBean.getCode().equals("0")){
                    view.setGroupTopSuccess();
                }else {
                    view.showErrorMsg(baseBean.getMessage());
                }

            }
        });
    }
}
