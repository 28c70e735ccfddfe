/*
 * Declares the chat screen's contract. The presenter side takes a parameter map for four requests:
 * phone exchange, group info, message forwarding and the group-membership check. The view side
 * receives the matching success callbacks, while failures reach it through its showErrorMsg
 * method.
 */
package com.example.chemai.ui.im.chat;

import com.example.chemai.base.BasePresenter;
import com.example.chemai.base.BaseView;
import com.example.chemai.data.entity.CreateGroupBean;
import com.example.chemai.data.entity.SearchFriendDetialBean;

import java.util.HashMap;

public interface ChatContract {
    interface presenter extends BasePresenter<View> {
        void setFriendPhone(HashMap<String, Object> params);

        void getChatDetail(HashMap<String, Object> params);
        void messageTransmit(HashMap<String, Object> params);

        void getIsInGroup(HashMap<String, Object> params);
    }

    interface View extends BaseView {
        void setFriendPhoneSucces(SearchFriendDetialBean bean);

        void getChatDetailSuccess(CreateGroupBean bean);
        void messageTramsmitSucces();

        void getIsgroupSuessce();                   //已经在群中
    }
}
