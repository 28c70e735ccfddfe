/*
 * Runs the friend detail requests against the app server. Each method shows a loading dialog and
 * posts the caller's map as JSON to one path. Its callback hides the dialog and then passes the
 * result to the view when the response code is "0", or shows the server message otherwise. The
 * view comes from AbstractPresenter. Every callback returns early when that view is null, so a
 * reply that arrives after the screen detaches is dropped. On success, loading the home page also
 * updates the stored friend record, and blocking also removes the friend from the message list.
 */
package com.example.chemai.ui.im.frienddetail;

import com.example.chemai.base.AbstractPresenter;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.base.BaseBean;
import com.example.chemai.data.entity.CircelItemBean;
import com.example.chemai.data.entity.SearchFriendDetialBean;
import com.example.chemai.data.entity.db.FriendListItemDBBean;
import com.example.chemai.data.event.EventRefreshFriendListDbBean;
import com.example.chemai.data.net.AppNetManager;
import com.example.chemai.data.net.HttpCallBack;
import com.example.chemai.utils.IToast;
import com.example.chemai.utils.dao.FriendDaoUItils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * Request methods call view before any null check, so they may only be called while a view is
 * attached; only the asynchronous callbacks allow for detachment.
 */
public class FriendDetailPresenter extends AbstractPresenter<FriendDetailContract.View> implements FriendDetailContract.presenter{

    @Override
    public void settingRemark(HashMap<String, Object> params) {
        view.showLoadingDialog();
        AppNetManager.getInstance().handPostJson("/relation/set_friend_remark", params, new HttpCallBack<BaseBean>() {
            @Override
            public void onFailed(com.example.framwork2.net.Throwable e) {
                // The reply can arrive after the screen has gone, so each callback checks view
                // first; without the check, hiding the dialog would throw.
                if (view == null) return;
                view.dismissLoadingDialog();
                view.showErrorMsg(e.getMessage());
            }

            @Override
            public void onResponse(BaseBean data) {
                if (view == null) return;
                view.dismissLoadingDialog();
                // Only the exact string "0" counts as success; any other code, including a
                // numeric-looking variant, takes the error branch with the server's message.
                if(data.getCode().equals("0")){
                    // A successful remark shows the server message as a toast before notifying the
                    // view, which receives no data.
                    IToast.show(data.getMessage());
                    view.settingRemarkSucces();
                }else {
                    view.showErrorMsg(data.getMessage());
                }
            }
        });
    }

    @Override
    public void onBlackFriend(HashMap<String, Object> params) {
        view.showLoadingDialog();
        AppNetManager.getInstance().handPostJson("/relation/add_black_list", params, new HttpCallBack<BaseBean<SearchFriendDetialBean>>() {
            @Override
            public void onFailed(com.example.framwork2.net.Throwable e) {
                if (view == null) return;
                view.dismissLoadingDialog();
                view.showErrorMsg(e.getMessage());
            }

            @Override
            public void onResponse(BaseBean<SearchFriendDetialBean> data) {
                if (view == null) return;
                view.dismissLoadingDialog();
                if(data.getCode().equals("0")){
                    IToast.show(data.getMessage());
                    // Removes the blocked friend from the message list before the view hears of
                    // success, keyed by the friend id as a string, e.g. friend_id 42 becomes "42".
                    BaseApplication.getInstance().getMessageListUtil().deleteRid(data.getData().getFriend_id()+"");
                    view.onBlackFriendSucces(data.getData());
                }else {
                    view.showErrorMsg(data.getMessage());
                }
            }
        });
    }

    @Override
    public void onDeleteFriend(HashMap<String, Object> params) {
        view.showLoadingDialog();
        AppNetManager.getInstance().handPostJson("relation/del_friend", params, new HttpCallBack<BaseBean>() {
            @Override
            public void onFailed(com.example.framwork2.net.Throwable e) {
                if (view == null) return;
                view.dismissLoadingDialog();
                // Remark, block, deletion and clearing chat show the failure text. Most other
                // requests here stay silent on failure.
                view.showErrorMsg(e.getMessage());
            }

            @Override
            public void onResponse(BaseBean data) {
                if (view == null) return;
                view.dismissLoadingDialog();
                if(data.getCode().equals("0")){
                    // Deletion passes the server message to the view instead of toasting it, so
                    // the screen decides how to show it.
                    view.onDeleteFriend(data.getMessage());
                }else {
                    view.showErrorMsg(data.getMessage());
                }
            }
        });
    }

    @Override
    public void getFriendHomePage(HashMap<String, Object> params) {
        view.showLoadingDialog();
        AppNetManager.getInstance().handPostJson("/relation/home_page", params, new HttpCallBack<BaseBean<SearchFriendDetialBean>>() {
            @Override
            public void onFailed(com.example.framwork2.net.Throwable e) {
                if (view == null) return;
                view.dismissLoadingDialog();
                // Home page failures go to a dedicated callback rather than the generic error
                // display, so the screen can react to a missing profile in its own way.
                view.getFriendHomePageFaild(e.getMessage());
            }

            @Override
            public void onResponse(BaseBean<SearchFriendDetialBean> data) {
                if (view == null) return;
                view.dismissLoadingDialog();
                if(data.getCode().equals("0")){
                    // The local record is updated before the view is told, so anything the view
                    // triggers already sees the new name, avatar and remark.
                    updataNativeUserDetial(data.getData());
                    view.getFriendHomePageSucces(data.getData());
                }else {
                    view.showErrorMsg(data.getMessage());
                }
            }
        });
    }

    /**
     * 更新app通信录中存储的数据
     */
    private void updataNativeUserDetial(SearchFriendDetialBean data) {
        // The int friend id is turned into a string for the database lookup, e.g. 1005 becomes
        // "1005".
        int user_id=data.getFriend_id();
        FriendDaoUItils friendDaoUtil= BaseApplication.getInstance().getFriendDaoUtil();
        FriendListItemDBBean friendListItemDBBean= friendDaoUtil.queryUserInfo(""+user_id);
        // Only a friend already stored locally is updated. For anyone else nothing is inserted and
        // no refresh event is posted.
        if(null!=friendListItemDBBean){
            friendListItemDBBean.setHeader_url(data.getHead_url());
            friendListItemDBBean.setNickName(data.getNickname());
            friendListItemDBBean.setRemark(data.getRemark());
            friendListItemDBBean.setCar_logo_url(data.getCar_logo());
            // Copies four fields from the server profile into the stored row: header URL,
            // nickname, remark and car logo. Other stored fields keep their old values.
            friendDaoUtil.updateFriend(friendListItemDBBean);

            // Posted after the update is written, so friend list listeners that reload from the
            // database read the new values.
            EventBus.getDefault().post(new EventRefreshFriendListDbBean(true));
        }
    }

    @Override
    public void setFriendPhone(HashMap<String, Object> params) {
        view.showLoadingDialog();
        AppNetManager.getInstance().handPostJson("/relation/set_friend_phone", params, new HttpCallBack<BaseBean<SearchFriendDetialBean>>() {
            @Override
            public void onFailed(com.example.framwork2.net.Throwable e) {
                if (view == null) return;
                view.dismissLoadingDialog();
            }

            @Override
            public void onResponse(BaseBean<SearchFriendDetialBean> data) {
                if (view == null) return;
                view.dismissLoadingDialog();
                if(data.getCode().equals("0")){
                    // The view receives the returned profile, so the screen can show the phone
                    // setting from the server's reply rather than from the request.
                    view.setFriendPhoneSucces(data.getData());
                }else {
                    view.showErrorMsg(data.getMessage());
                }
            }
        });
    }

    @Override
    public void getUserCricel(HashMap<String, Object> params) {
        view.showLoadingDialog();
        // Loads one person's dynamics list; on success the whole CircelItemBean is passed on, with
        // no change and no local caching.
        AppNetManager.getInstance().handPostJson("/circle/person_dynamics_list", params, new HttpCallBack<BaseBean<CircelItemBean>>() {
            @Override
            public void onFailed(com.example.framwork2.net.Throwable e) {
                if (view == null) return;
                view.dismissLoadingDialog();
            }

            @Override
            public void onResponse(BaseBean<CircelItemBean> data) {
                if (view == null) return;
                view.dismissLoadingDialog();
                if(data.getCode().equals("0")){
                    view.getUserCricelSuccess(data.getData());
                }else {
                    view.showErrorMsg(data.getMessage());
                }
            }
        });
    }

    @Override
    public void setApplyFriendRequest(HashMap<String, Object> params) {
        view.showLoadingDialog();
        AppNetManager.getInstance().handPostJson("/relation/deal_friend_apply", params, new HttpCallBack<BaseBean>() {
            @Override
            public void onFailed(com.example.framwork2.net.Throwable e) {
                if (view == null) return;
                view.dismissLoadingDialog();
            }

            @Override
            public void onResponse(BaseBean data) {
                if (view == null) return;
                view.dismissLoadingDialog();
                if(data.getCode().equals("0")){
                    // A handled friend application returns no data to the view; the screen only
                    // learns that the server accepted it.
                    view.setApplyFriendRequestSucces();
                }else {
                    view.showErrorMsg(data.getMessage());
                }
            }
        });
    }

    @Override
    public void clearChatMsg(HashMap<String, Object> params) {
        view.showLoadingDialog();
        AppNetManager.getInstance().handPostJson("/chat/clear_msg", params, new HttpCallBack<BaseBean>() {
            @Override
            public void onFailed(com.example.framwork2.net.Throwable e) {
                if (view == null) return;
                view.dismissLoadingDialog();
                view.showErrorMsg(e.getMessage());
            }

            @Override
            public void onResponse(BaseBean data) {
                if (view == null) return;
                view.dismissLoadingDialog();
                if(data.getCode().equals("0")){
                    // Clearing chat tells the view only that it succeeded. Nothing local is
                    // changed here, so any message removal on the device is left to the view.
                    view.clearChatMsgSucces();
                }else {
                    view.showErrorMsg(data.getMessage());
                }
            }
        });
    }
}
