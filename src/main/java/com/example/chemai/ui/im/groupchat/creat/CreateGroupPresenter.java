/*
 * Sends the create, remove-member and invite requests as JSON posts through AppNetManager, and
 * reports each outcome to the attached view. Every call shows the loading dialog before posting.
 * Each callback returns early when the view is null, then hides the dialog. Success is a response
 * code equal to "0"; any other code shows the server message, and a network failure shows the
 * exception message.
 */
package com.example.chemai.ui.im.groupchat.creat;

import com.example.chemai.base.AbstractPresenter;
import com.example.chemai.base.BaseBean;
import com.example.chemai.data.entity.CreateGroupBean;
import com.example.chemai.data.net.AppNetManager;
import com.example.chemai.data.net.HttpCallBack;

import java.util.HashMap;

public class CreateGroupPresenter extends AbstractPresenter<CreateGroupContract.View> implements CreateGroupContract.presenter {


    @Override
    public void createGroup(HashMap<String, Object> params) {

        // The dialog stays up until one of the two callbacks dismisses it.
        view.showLoadingDialog();
        AppNetManager.getInstance().handPostJson("/group/create", params, new HttpCallBack<BaseBean<CreateGroupBean>>() {
            @Override
            public void onFailed(com.example.framwork2.net.Throwable e) {
                // The view can be null by the time the reply arrives, so both callbacks stop here
                // before touching the UI.
                if(view == null){
                    return;
                }
                view.dismissLoadingDialog();
                view.showErrorMsg(e.getMessage());

            }

            @Override
            public void onResponse(BaseBean<CreateGroupBean> body) {
                if(view == null){
                    return;
                }
                view.dismissLoadingDialog();
                // Only code "0" counts as success, and the returned group data is passed on to
                // open the conversation.
                if(body.getCode().equals("0")){
                    view.createGroupSucces(body.getData());
                }else {
                    view.showErrorMsg(body.getMessage());
                }
            }
        });
    }

    @Override
    public void deleteMember(HashMap<String, Object> params) {

        view.showLoadingDialog();
        // Member removal checks only the response code and returns no data, hence the raw BaseBean
        // type.
        AppNetManager.getInstance().handPostJson("/group/remove_group_member", params, new HttpCallBack<BaseBean>() {
            @Override
            public void onFailed(com.example.framwork2.net.Throwable e) {
                if(view == null){
                    return;
                }
                view.dismissLoadingDialog();
                view.showErrorMsg(e.getMessage());

            }

            @Override
            public void onResponse(BaseBean baseBean) {
                if(view == null){
                    return;
                }
                view.dismissLoadingDialog();
                if(baseBean.getCode().equals("0")){
                    view.deleteMemberSucces();
                }else {
                    view.showErrorMsg(baseBean.getMessage());
                }
            }
        });
    }

    @Override
    public void addMember(HashMap<String, Object> params) {

        view.showLoadingDialog();
        // Invites go to "/group/invite" with the same parameters and handling as removal.
        AppNetManager.getInstance().handPostJson("/group/invite", params, new HttpCallBack<BaseBean>() {
            @Override
            public void onFailed(com.example.framwork2.net.Throwable e) {
                if(view == null){
                    return;
                }
                view.dismissLoadingDialog();
                view.showErrorMsg(e.getMessage());

            }

            @Override
            public void onResponse(BaseBean baseBean) {
                if(view == null){
                    return;
                }
                view.dismissLoadingDialog();
                if(baseBean.getCode().equals("0")){
                    view.addMemberSucces();
                }else {
                    view.showErrorMsg(baseBean.getMessage());
                }
            }
        });
    }




}
