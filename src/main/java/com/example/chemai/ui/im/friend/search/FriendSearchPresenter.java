/*
 * Posts a friend search as JSON through AppNetManager and passes the reply to the attached view,
 * dropping it if the view is gone. A loading dialog is shown first and dismissed in both
 * callbacks. Code "0" delivers the data; other codes and network failures show a message.
 */
package com.example.chemai.ui.im.friend.search;

import com.example.chemai.base.AbstractPresenter;
import com.example.chemai.base.BaseBean;
import com.example.chemai.data.entity.SearchFriendDetialBean;
import com.example.chemai.data.net.AppNetManager;
import com.example.chemai.data.net.HttpCallBack;

import java.util.HashMap;

public class FriendSearchPresenter extends AbstractPresenter<FriendSearchContract.View> implements FriendSearchContract.presenter{

    @Override
    public void searchFriend(HashMap<String, Object> map) {

        view.showLoadingDialog();
        AppNetManager.getInstance().handPostJson("relation/select_friend_outer", map, new HttpCallBack<BaseBean<SearchFriendDetialBean>>() {
            @Override
            public void onFailed(com.example.framwork2.net.Throwable throwable) {
                if(view == null){
                    return;
                }
                view.dismissLoadingDialog();
                // Unlike the new-friend requests, a network failure here shows the error's message
                // to the user.
                view.showErrorMsg(throwable.getMessage());
            }

            @Override
            public void onResponse(BaseBean<SearchFriendDetialBean> response) {
                if(view == null){
                    return;
                }
                view.dismissLoadingDialog();
                if(response.getCode().equals("0")){
                    // The data may be null; the view checks for that before opening a page.
                    view.searchFriendSucces(response.getData());
                }else {
                    view.showErrorMsg(response.getMessage());
                }
            }
        });
    }
}
