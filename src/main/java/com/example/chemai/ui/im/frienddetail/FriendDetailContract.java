/*
 * Defines the two sides of the friend detail screen. The presenter side sends one request per user
 * action, such as loading the profile, blocking, deleting, setting a remark or phone, loading
 * dynamics, answering a friend request or clearing chat. The View side receives one success
 * callback per request. Each request takes a parameter map that the caller fills and that is sent
 * to the server as it is.
 */
package com.example.chemai.ui.im.frienddetail;

import com.example.chemai.base.BasePresenter;
import com.example.chemai.base.BaseView;
import com.example.chemai.data.entity.CircelItemBean;
import com.example.chemai.data.entity.SearchFriendDetialBean;

import java.util.HashMap;

public interface FriendDetailContract {
    /**
     * Every method takes a raw key/value map; the presenter adds no keys, so the caller must
     * supply all fields the server path expects.
     */
    interface presenter extends BasePresenter<View> {
        //搜索好友首页
        void getFriendHomePage(HashMap<String,Object> params);
        //拉黑好友
        void onBlackFriend(HashMap<String,Object> params);
        //删除好友
        void onDeleteFriend(HashMap<String,Object> params);
        //备注
        void settingRemark(HashMap<String,Object> params);
        //设置隐私电话
        void setFriendPhone(HashMap<String,Object> params);
        //朋友动态列表
        void getUserCricel(HashMap<String,Object> params);
        //处理好友申请
        void setApplyFriendRequest(HashMap<String,Object> params);
        //清空聊天记录
        void clearChatMsg(HashMap<String,Object> params);
    }

    /**
     * Only the home page has its own failure callback; for the other requests, server errors reach
     * the screen through the base view's error display.
     */
    interface View extends BaseView {
        //获取朋友首页成功
        void getFriendHomePageSucces(SearchFriendDetialBean data);
        //拉黑好友
        void onBlackFriendSucces(SearchFriendDetialBean bean);
        //删除好友
        void onDeleteFriend(String msg);
        //备注
        void settingRemarkSucces();
        //设置隐私电话成功
        void setFriendPhoneSucces(SearchFriendDetialBean data);
        //获取用户动态列表
        void getUserCricelSuccess(CircelItemBean data);
        //获取朋友首页失败
        void getFriendHomePageFaild(String msg);
        //处理好友申请成功
        void setApplyFriendRequestSucces();
        //清空聊天记录成功
        void clearChatMsgSucces();
    }
}
