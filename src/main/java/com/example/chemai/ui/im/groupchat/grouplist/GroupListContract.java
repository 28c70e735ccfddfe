/*
 * Sets out how the group-list screen and its presenter talk: the presenter takes a request
 * parameter map, and the view receives the resulting rows.
 */
package com.example.chemai.ui.im.groupchat.grouplist;

import com.example.chemai.base.BasePresenter;
import com.example.chemai.base.BaseView;
import com.example.chemai.data.entity.db.GraoupListItemDBBean;

import java.util.HashMap;
import java.util.List;

public interface GroupListContract {

    interface View extends BaseView {
        void getGroupListSuccess(List<GraoupListItemDBBean> beans);
    }

    interface presenter extends BasePresenter<View> {
        /**
         * params carries the request fields; the activity sends only "user_uuid".
         */
        void getGroupList(HashMap<String, Object> params);
    }

}
