/*
 * Sends the group invite screen's two requests and reports the results back to its view.
 * getChatDetail posts to the group info endpoint and passes the parsed group to
 * getChatDetailSuccess. consentAddGroup posts the approval and then calls consentAddGroupSuccess.
 * Both hide the loading dialog before handling either outcome, treat only code "0" as success, and
 * send any other code or failure to showErrorMsg.
 */
package com.example.chemai.ui.im.groupchat.groupinvite;

import com.example.chemai.base.AbstractPresenter;
import com.example.chemai.base.BaseBean;
import com.example.chemai.data.entity.CreateGroupBean;
import com.example.chemai.data.net.AppNetManager;
import com.example.chemai.data.net.HttpCallBack;

import java.util.HashMap;

public class GroupInvitePresenter extends AbstractPresenter<GroupInviteContract.View> implements GroupInviteContract.presenter {

    @Override
    public void getChatDetail(HashMap<String, Object> params) {
        view.showLoadingDialog();
        AppNetManager.getInstance().handPostJson("/group/info", params, new HttpCallBack<BaseBean<CreateGroupBean>>() {
            @Override
            public void onFailed(com.example.framwork2.net.Throwable error) {
                view.dismissLoadingDialog();
                view.showErrorMsg(error.getMessage());
            }

            @Override
            public void onResponse(BaseBean<CreateGroupBean> response) {
                view.dismissLoadingDialog();
                if (response.getCode().equals("0")) {
                    // The view keeps this object and later builds the local group row from it, so
                    // joining relies on this call having succeeded first.
                    view.getChatDetailSuccess( response.getData());
                } else {
                    view.showErrorMsg(response.getMessage());
                }
            }
        });
    }

    @Override
    public void consentAddGroup(HashMap<String, Object> params) {
        view.showLoadingDialog();
        AppNetManager.getInstance().handPostJson("/group/agree_add_group", params, new HttpCallBack<BaseBean>() {
            @Override
            public void onFailed(com.example.framwork2.net.Throwable error) {
                view.dismissLoadingDialog();
                view.showErrorMsg(error.getMessage());
            }

            @Override
            public void onResponse(BaseBean response) {
                view.dismissLoadingDialog();
                if (response.getCode().equals("0")) {
                    // Only this path triggers the view's database insert and conversation launch;
                    // any other code leaves the screen open.
                    view.consentAddGroupSuccess();
                } else {
                    view.showErrorMsg(response.getMessage());
                }
            }
        });
    }
}
