/*
 * Sends the two group-notice requests for GroupNoticeListActivity and passes the results back to
 * its view. Each method shows the loading dialog, posts the params as JSON to its endpoint, and
 * dismisses the dialog in both callbacks before reporting anything. A response counts as success
 * only when its code equals "0"; any other code, or a transport failure, is reported through
 * showErrorMsg with the server or error message.
 */
package com.example.chemai.ui.im.groupchat.groupgzhinotice;

import com.example.chemai.base.AbstractPresenter;
import com.example.chemai.base.BaseBean;
import com.example.chemai.data.entity.GroupApplyItemBean;
import com.example.chemai.data.net.AppNetManager;
import com.example.chemai.data.net.HttpCallBack;

import java.util.HashMap;
import java.util.List;

public class GroupNoticePresenter extends AbstractPresenter<GroupNoticeContract.View> implements GroupNoticeContract.presenter {

    @Override
    public void addGroupList(HashMap<String, Object> params) {
        view.showLoadingDialog();
        AppNetManager.getInstance().handPostJson("/group/approve_list", params, new HttpCallBack<BaseBean<List<GroupApplyItemBean>>>() {
            @Override
            public void onFailed(com.example.framwork2.net.Throwable error) {
                view.dismissLoadingDialog();
                view.showErrorMsg(error.getMessage());
            }

            @Override
            public void onResponse(BaseBean<List<GroupApplyItemBean>> response) {
                view.dismissLoadingDialog();
                if (response.getCode().equals("0")) {
                    // The list from getData is passed to the view unchanged, and the view replaces
                    // the adapter contents with it.
                    view.addGroupListSuccess(response.getData());
                } else {
                    view.showErrorMsg(response.getMessage());
                }
            }
        });


    }

    @Override
    public void consentApply(HashMap<String, Object> params) {
        view.showLoadingDialog();
        // Only the code and message of the response are read, so the raw BaseBean type is enough
        // here.
        AppNetManager.getInstance().handPostJson("/group/deal_group_apply", params, new HttpCallBack<BaseBean>() {
            @Override
            public void onFailed(com.example.framwork2.net.Throwable error) {
                view.dismissLoadingDialog();
                view.showErrorMsg(error.getMessage());

            }

            @Override
            public void onResponse(BaseBean response) {
                view.dismissLoadingDialog();
                if (response.getCode().equals("0")) {
                    // The view reacts by reloading, which sends a second request through
                    // addGroupList.
                    view.consentApplySuccess();
                } else {
                    view.showErrorMsg(response.getMessage());
                }
            }
        });
    }
}
