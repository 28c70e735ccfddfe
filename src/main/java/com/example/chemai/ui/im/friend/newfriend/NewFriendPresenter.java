/*
 * Sends the new-friend screen's requests as JSON posts through AppNetManager and routes each reply
 * to the attached view. Both methods show a loading dialog before posting and dismiss it in either
 * callback. A reply with code "0" goes to the matching success callback, and any other code shows
 * the server message. Every callback returns early when the view is null, so replies that arrive
 * after the view is gone are dropped.
 */
package com.example.chemai.ui.im.friend.newfriend;

import com.example.chemai.base.AbstractPresenter;
import com.example.chemai.base.BaseBean;
import com.example.chemai.data.entity.NewFriendListBean;
import com.example.chemai.data.net.AppNetManager;
import com.example.chemai.data.net.HttpCallBack;

import java.util.HashMap;

public class NewFriendPresenter extends AbstractPresenter<NewFriendContract.View> implements NewFriendContract.presenter{

    @Override
    public void getNewFriendList(HashMap<String, Object> map) {
        view.showLoadingDialog();
        AppNetManager.getInstance().handPostJson("/relation/friend_apply_list", map, new HttpCallBack<BaseBean<NewFriendListBean>>() {
            @Override
            public void onFailed(com.example.framwork2.net.Throwable throwable) {
                if(view == null){
                    return;
                }
                view.dismissLoadingDialog();
            }

            @Override
            public void onResponse(BaseBean<NewFriendListBean> response) {
                if(view == null){
                    return;
                }
                view.dismissLoadingDialog();
                // The code is compared as a string, so any value other than "0" is treated as an
                // error.
                if(response.getCode().equals("0")){
                    view.getNewFriendSucces(response.getData());
                }else {
                    view.showErrorMsg(response.getMessage());
                }
            }
        });
    }

    @Override
    public void setApplyFriendRequest(HashMap<String, Object> map) {
        view.showLoadingDialog();
        AppNetManager.getInstance().handPostJson("/relation/deal_friend_apply", map, new HttpCallBack<BaseBean>() {
            @Override
            public void onFailed(com.example.framwork2.net.Throwable throwable) {
                if(view == null){
                    return;
                }
                view.dismissLoadingDialog();
            }

            @Override
            public void onResponse(BaseBean response) {
                if(view == null){
                    return;
                }
                view.dismissLoadingDialog();
                if(response.getCode().equals("0")){
                    view.setApplyFriendRequestSucces();
                }else {
                    view.showErrorMsg(response.getMessage());
                }
            }
        });
    }
}
