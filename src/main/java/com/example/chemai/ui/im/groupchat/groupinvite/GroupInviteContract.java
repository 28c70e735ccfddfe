/*
 * Declares the invite screen's contract: the presenter loads group details and submits a join
 * approval, and the view receives each successful result.
 */
package com.example.chemai.ui.im.groupchat.groupinvite;

import com.example.chemai.base.BasePresenter;
import com.example.chemai.base.BaseView;
import com.example.chemai.data.entity.CreateGroupBean;

import java.util.HashMap;

public interface GroupInviteContract {
    interface View extends BaseView {
        void getChatDetailSuccess(CreateGroupBean createGroupBean);

        void consentAddGroupSuccess();
    }

    interface presenter extends BasePresenter<View> {
        void getChatDetail(HashMap<String, Object> params);

        void consentAddGroup(HashMap<String, Object> params);
    }

}
