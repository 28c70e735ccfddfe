/*
 * Declares the two-way contract for the group-notice screen: the presenter loads applications and
 * sends an approval, and the view receives the loaded list and the approval result.
 */
package com.example.chemai.ui.im.groupchat.groupgzhinotice;

import com.example.chemai.base.BasePresenter;
import com.example.chemai.base.BaseView;
import com.example.chemai.data.entity.GroupApplyItemBean;

import java.util.HashMap;
import java.util.List;

public interface GroupNoticeContract {
    interface View extends BaseView {

        void addGroupListSuccess(List<GroupApplyItemBean> mList);

        void consentApplySuccess();
    }

    interface presenter extends BasePresenter<View> {
        void addGroupList(HashMap<String, Object> params);

        void consentApply(HashMap<String, Object> params);
    }

}
