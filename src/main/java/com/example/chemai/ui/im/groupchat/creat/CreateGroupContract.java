/*
 * Defines the MVP contract between the group picker screen and its presenter.
 */
package com.example.chemai.ui.im.groupchat.creat;

import com.example.chemai.base.BasePresenter;
import com.example.chemai.base.BaseView;
import com.example.chemai.data.entity.CreateGroupBean;
import com.example.chemai.data.entity.db.PhoneBookDbBean;

import java.util.HashMap;
import java.util.List;

public interface CreateGroupContract {

    /**
     * Each action takes the request body as a map of string keys to values.
     */
    interface presenter extends BasePresenter<CreateGroupContract.View> {
        void createGroup(HashMap<String, Object> params);

        void deleteMember(HashMap<String, Object> params);

        void addMember(HashMap<String, Object> params);
    }

    /**
     * Success callbacks that the presenter calls after a response with code "0".
     */
    interface View extends BaseView {

        void getPhoneBookSucces(List<PhoneBookDbBean> data);

        void createGroupSucces(CreateGroupBean createGroupBean);

        void deleteMemberSucces();

        void addMemberSucces();



    }
}
