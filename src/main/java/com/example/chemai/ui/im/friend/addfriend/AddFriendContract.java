/*
 * Declares the add-friend request contract: the presenter takes the request parameters, and the
 * view receives the parsed result on success.
 */
package com.example.chemai.ui.im.friend.addfriend;

import com.example.chemai.base.BasePresenter;
import com.example.chemai.base.BaseView;
import com.example.chemai.data.entity.AddFriendBean;

import java.util.HashMap;

public interface AddFriendContract {

    interface View extends BaseView {
        void addFriendSucces(AddFriendBean bean);

    }

    interface presenter extends BasePresenter<View> {
        void addFriend(HashMap<String, Object> map);

    }

}
