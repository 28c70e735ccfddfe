/*
 * The main screen's presenter takes request maps built by the caller and reports back through the
 * View methods, each of which is handed one result. The unread IM count is the exception: it comes
 * as LiveData from getUnReadNum, which MainActivity observes with its own lifecycle after calling
 * initPresenter.
 */
package com.example.chemai.ui.main;

import androidx.lifecycle.LiveData;

import com.example.chemai.base.BasePresenter;
import com.example.chemai.base.BaseView;
import com.example.chemai.data.entity.CircelUnreaderMessageItemBean;
import com.example.chemai.data.entity.EnterGroupBean;
import com.example.chemai.data.entity.LocationMessageStateBean;
import com.example.chemai.data.entity.NewFriendListBean;
import com.example.chemai.data.entity.db.FriendListItemDBBean;
import com.example.chemai.data.entity.db.GraoupListItemDBBean;

import java.util.HashMap;
import java.util.List;

/**
 * Main screen: the tab host loads friends and groups into the local database and collects the
 * unread counts shown as tab badges.
 */
public interface MainContract {

    interface View extends BaseView {
        void getFriendListSuccess(List<FriendListItemDBBean> list);

        void getGroupListSuccess(List<GraoupListItemDBBean> list);

        /**
         * MainActivity accepts null here and counts it as no pending requests.
         */
        void getNewFriendSucces(NewFriendListBean bean);

        void getMessageListSuccess(CircelUnreaderMessageItemBean bean);

        void getLocationMessageStateSuccess(LocationMessageStateBean bean);

        void addCarClubSucces(EnterGroupBean bean);
    }

    interface presenter extends BasePresenter<View> {
        /** Starts watching the IM unread count; the count arrives through getUnReadNum. */
        void initPresenter();

        /**
         * Values may be null; MainActivity shows null as 0.
         */
        LiveData<Integer> getUnReadNum();

        void getFriendList(HashMap<String, Object> map);

        void getGroupList(HashMap<String, Object> map);

        void getNewFriendList(HashMap<String, Object> map);

        void getMessageList(HashMap<String, Object> map);

        /**
         * View has no method named for the group detail.
         */
        void getGroupDetial(HashMap<String, Object> map);

        void getLocationMessageState(HashMap<String, Object> map);

        void addCarClub(HashMap<String, Object> map);
    }
}
