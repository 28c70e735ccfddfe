/*
 * Sends a friend request as a JSON POST and routes the reply back to the view. A loading dialog is
 * shown for as long as the request runs.
 */
package com.example.chemai.ui.im.friend.addfriend;

import com.example.chemai.base.AbstractPresenter;
import com.example.chemai.base.BaseBean;
import com.example.chemai.data.entity.AddFriendBean;
import com.example.chemai.data.net.AppNetManager;
import com.example.chemai.data.net.HttpCallBack;

import java.util.HashMap;

public class AddFriendPresenter extends AbstractPresenter<AddFriendContract.View> implements AddFriendContract.presenter {


    @Override
    public void addFriend(HashMap<String, Object> map) {
        view.showLoadingDialog();
        AppNetManager.getInstance().handPostJson("/relation/add_friend_apply", map, new HttpCallBack<BaseBean<AddFriendBean>>() {
            @Override
            public void onFailed(com.example.framwork2.net.Throwable e) {
                // The view can be null by the time the callback runs. Returning early avoids
                // touching a missing screen, and the dialog is dismissed only when a view exists.
                if (view == null) {
                    return;
                }
                view.dismissLoadingDialog();
                view.showErrorMsg(e.getMessage());
            }

            @Override
            public void onResponse(BaseBean<AddFriendBean> baseBean) {
                if (view == null) {
                    return;
                }
                view.dismissLoadingDialog();
                // A code of "0" counts as success and passes the data on; any other code shows the
                // server's message instead.
                if (baseBean.getCode().equals("0")) {

                    view.addFriendSucces(baseBean.getData());

                } else {
                    view.showErrorMsg(baseBean.getMessage());
                }
            }
        });
    }
}
