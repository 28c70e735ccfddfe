/*
 * Sends group-management requests on behalf of a view and reports each outcome back to it. Every
 * public method shows the loading dialog and posts the caller's map as JSON to one fixed group
 * endpoint through the shared AppNetManager. Both callbacks first return if the view field is
 * null, then dismiss the dialog. A failure shows the throwable's message. A response counts as
 * success only when its code equals "0", which calls the matching success method on the view; any
 * other code shows the server's message. Nothing here adds or checks keys in the map.
 */
package com.example.chemai.ui.im.groupchat.groupmaneger;

import com.example.chemai.base.AbstractPresenter;
import com.example.chemai.base.BaseBean;
import com.example.chemai.data.entity.CreateGroupBean;
import com.example.chemai.data.net.AppNetManager;
import com.example.chemai.data.net.HttpCallBack;

import java.util.HashMap;

/**
 * A view must be attached before any method is called, because the loading dialog is shown through
 * view before the request starts; only the callbacks check for null.
 */
public class GroupManegerPresenter extends AbstractPresenter<GroupManegerContract.View> implements GroupManegerContract.presenter {
    @Override
    public void setGroupInvite(HashMap<String, Object> map) {
        view.showLoadingDialog();
        // Invite confirmation sends the map unchanged, and success calls setGroupInviteSucces with
        // no payload.
        AppNetManager.getInstance().handPostJson("/group/invite_confirm", map, new HttpCallBack<BaseBean>() {
            @Override
            public void onFailed(com.example.framwork2.net.Throwable throwable) {
                // The reply can arrive after the view has gone, so returning early keeps the
                // callback from touching it.
                if (view == null) {
                    return;
                }
                view.dismissLoadingDialog();
                view.showErrorMsg(throwable.getMessage());
            }

            @Override
            public void onResponse(BaseBean baseBean) {
                if (view == null) {
                    return;
                }
                view.dismissLoadingDialog();
                // The code is compared as a string, so a success must arrive as exactly "0"; a
                // message of any other code is shown as-is.
                if (baseBean.getCode().equals("0")) {
                    view.setGroupInviteSucces();
                } else {
                    view.showErrorMsg(baseBean.getMessage());
                }
            }
        });
    }

    @Override
    public void setGroupTransfer(HashMap<String, Object> map) {
        view.showLoadingDialog();
        // Ownership transfer works the same way as the invite; success calls
        // setGroupTransferSucces.
        AppNetManager.getInstance().handPostJson("/group/owner_assignment", map, new HttpCallBack<BaseBean>() {
            @Override
            public void onFailed(com.example.framwork2.net.Throwable throwable) {
                if (view == null) {
                    return;
                }
                view.dismissLoadingDialog();
                view.showErrorMsg(throwable.getMessage());
            }

            @Override
            public void onResponse(BaseBean baseBean) {
                if (view == null) {
                    return;
                }
                view.dismissLoadingDialog();
                if (baseBean.getCode().equals("0")) {
                    view.setGroupTransferSucces();
                } else {
                    view.showErrorMsg(baseBean.getMessage());
                }
            }
        });
    }

    @Override
    public void setGroupAdmin(HashMap<String, Object> map) {
        view.showLoadingDialog();
        // Adds a manager. SeetingGroupAdminActivity reacts to success by refetching the group info
        // rather than editing its list.
        AppNetManager.getInstance().handPostJson("/group/add_manager", map, new HttpCallBack<BaseBean>() {
            @Override
            public void onFailed(com.example.framwork2.net.Throwable throwable) {
                if (view == null) {
                    return;
                }
                view.dismissLoadingDialog();
                view.showErrorMsg(throwable.getMessage());

            }

            @Override
            public void onResponse(BaseBean baseBean) {
                if (view == null) {
                    return;
                }
                view.dismissLoadingDialog();
                if (baseBean.getCode().equals("0")) {
                    view.setGroupAdminSucces();
                } else {
                    view.showErrorMsg(baseBean.getMessage());
                }
            }
        });
    }

    @Override
    public void deleteGroupAdmin(HashMap<String, Object> map) {
        view.showLoadingDialog();
        // Removes a manager, with the same success handling as adding one.
        AppNetManager.getInstance().handPostJson("/group/remove_manager", map, new HttpCallBack<BaseBean>() {
            @Override
            public void onFailed(com.example.framwork2.net.Throwable throwable) {
                if (view == null) {
                    return;
                }
                view.dismissLoadingDialog();
                view.showErrorMsg(throwable.getMessage());
            }

            @Override
            public void onResponse(BaseBean baseBean) {
                if (view == null) {
                    return;
                }
                view.dismissLoadingDialog();
                if (baseBean.getCode().equals("0")) {
                    view.deleteGroupAdminSucces();
                } else {
                    view.showErrorMsg(baseBean.getMessage());
                }
            }
        });
    }

    @Override
    public void getChatDetail(HashMap<String, Object> map) {
        view.showLoadingDialog();
        // This is the only request here that parses a typed payload: BaseBean<CreateGroupBean>,
        // whose data is passed to getChatDetailSuccess.
        AppNetManager.getInstance().handPostJson("/group/info", map, new HttpCallBack<BaseBean<CreateGroupBean>>() {
            @Override
            public void onFailed(com.example.framwork2.net.Throwable throwable) {
                if (view == null) {
                    return;
                }
                view.dismissLoadingDialog();
                view.showErrorMsg(throwable.getMessage());
            }

            @Override
            public void onResponse(BaseBean<CreateGroupBean> bean) {
                if (view == null) {
                    return;
                }
                view.dismissLoadingDialog();
                if (bean.getCode().equals("0")) {
                    view.getChatDetailSuccess(bean.getData());
                } else {
                    view.showErrorMsg(bean.getMessage());
                }
            }
        });
    }
}
