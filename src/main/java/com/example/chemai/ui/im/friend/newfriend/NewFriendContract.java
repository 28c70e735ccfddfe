/*
 * Pairs the new-friend screen with its presenter: the presenter takes request parameter maps to
 * load or answer applications and reports results through the View callbacks.
 */
package com.example.chemai.ui.im.friend.newfriend;

import com.example.chemai.base.BasePresenter;
import com.example.chemai.base.BaseView;
import com.example.chemai.data.entity.NewFriendListBean;

import java.util.HashMap;

public interface NewFriendContract {
    interface View extends BaseView{
        void getNewFriendSucces(NewFriendListBean bean);
        void setApplyFriendRequestSucces();
    }
    interface presenter extends BasePresenter<View>{
       void getNewFriendList(HashMap<String,Object>map);
       void setApplyFriendRequest(HashMap<String,Object>map);
    }
}
