/*
 * Contract between the group management screen and its presenter. Each presenter request takes a
 * parameter map, and each has a matching success callback on the view; addMemberSucces is a view
 * callback with no request declared here.
 */
package com.example.chemai.ui.im.groupchat.groupmaneger;

import com.example.chemai.base.BasePresenter;
import com.example.chemai.base.BaseView;
import com.example.chemai.data.entity.CreateGroupBean;

import java.util.HashMap;

public interface GroupManegerContract {

    interface View extends BaseView {
        void setGroupInviteSucces();//群聊身份验证

        void addMemberSucces();

        void setGroupAdminSucces();//添加管理员

        void deleteGroupAdminSucces();//删除管理员

        void setGroupTransferSucces();//转让群

        /**
         * Delivers the full group object; the activity rebuilds its member lists from it.
         */
        void getChatDetailSuccess(CreateGroupBean detail);//群聊详情
        
    }

    interface presenter extends BasePresenter<View> {
        /**
         * The activity sends only "user_uuid" and "group_uuid" here, with no on or off value.
         */
        void setGroupInvite(HashMap<String, Object> params);

        void setGroupAdmin(HashMap<String, Object> params);

        void deleteGroupAdmin(HashMap<String, Object> params);

        void setGroupTransfer(HashMap<String, Object> params);

        /**
         * The activity sends "user_uuid" and "group_uuid"; the result comes back through
         * getChatDetailSuccess.
         */
        void getChatDetail(HashMap<String, Object> params);  //群聊详情
        
    }

}
