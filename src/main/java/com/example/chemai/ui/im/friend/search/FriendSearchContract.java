/*
 * Pairs the friend search screen with its presenter: searchFriend takes the request parameters,
 * and the result comes back through searchFriendSucces.
 */
package com.example.chemai.ui.im.friend.search;

import com.example.chemai.base.BasePresenter;
import com.example.chemai.base.BaseView;
import com.example.chemai.data.entity.SearchFriendDetialBean;

import java.util.HashMap;

public interface FriendSearchContract {
    interface View extends BaseView{
        void searchFriendSucces(SearchFriendDetialBean bean);
    }
    interface presenter extends BasePresenter<View>{
       void searchFriend(HashMap<String,Object>map);
    }
}
