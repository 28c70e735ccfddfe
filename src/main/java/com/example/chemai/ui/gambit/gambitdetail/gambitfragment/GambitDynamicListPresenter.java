/*
 * Presenter for a topic's dynamic feed. It sends POST JSON requests through the shared
 * AppNetManager and passes results back to the attached view. A response counts as success only
 * when its code string equals "0"; any other code shows the server message through showErrorMsg.
 * Listing and liking wrap the request in a loading dialog that is closed on both the failure and
 * the response path. Message listing and deleting show no dialog and do nothing on failure. Every
 * callback uses the inherited view field, so a view must be attached before a request is made.
 */
package com.example.chemai.ui.gambit.gambitdetail.gambitfragment;

import com.example.chemai.base.AbstractPresenter;
import com.example.chemai.base.BaseBean;
import com.example.chemai.data.entity.CircelItemBean;
import com.example.chemai.data.entity.CircelMessageItemBean;
import com.example.chemai.data.net.AppNetManager;
import com.example.chemai.data.net.HttpCallBack;
import com.example.framwork2.net.Throwable;

import java.util.HashMap;
import java.util.List;

public class GambitDynamicListPresenter extends AbstractPresenter<GambitDynamicListContract.View> implements GambitDynamicListContract.presenter {

    /**
     * Set from the constructor and not read anywhere else in this class.
     */
    private int type = 1;

    public GambitDynamicListPresenter(int type) {
        this.type = type;
    }

    @Override
    public void getGambitCircleList(HashMap<String, Object> params) {
        // Opened before the request; both callbacks below close it, so the dialog cannot stay open
        // once the request ends.
        view.showLoadingDialog();
        AppNetManager.getInstance().handPostJson("/topic/dynamic_list", params, new HttpCallBack<BaseBean<List<CircelItemBean.DynamicListBean>>>() {

            @Override
            public void onFailed(Throwable e) {
                view.dismissLoadingDialog();
            }

            @Override
            public void onResponse(BaseBean<List<CircelItemBean.DynamicListBean>> response) {
                view.dismissLoadingDialog();
                // The code is compared as a string, so a numeric 0 sent as "00" or " 0" would be
                // treated as an error.
                if (response.getCode().equals("0")) {
                    view.getGambitCircleListSucces(response.getData());
                } else {
                    view.showErrorMsg(response.getMessage());
                }
            }
        });
    }

    @Override
    public void setLike(HashMap<String, Object> params) {
        view.showLoadingDialog();
        // Only the success code matters for a like, so the raw BaseBean is used without a typed
        // payload.
        AppNetManager.getInstance().handPostJson("/circle/like_dynamic", params, new HttpCallBack<BaseBean>() {

            @Override
            public void onFailed(Throwable e) {
                view.dismissLoadingDialog();
            }

            @Override
            public void onResponse(BaseBean response) {
                view.dismissLoadingDialog();
                if (response.getCode().equals("0")) {
                    view.setLikeSuccess();
                } else {
                    view.showErrorMsg(response.getMessage());
                }
            }
        });
    }

    @Override
    public void getMessageList(HashMap<String, Object> params) {
        // No loading dialog is shown here, so the view gets no progress indication while messages
        // load.
        AppNetManager.getInstance().handPostJson("/circle/message_list", params, new HttpCallBack<BaseBean<List<CircelMessageItemBean>>>() {

            @Override
            public void onFailed(Throwable e) {

            }

            @Override
            public void onResponse(BaseBean<List<CircelMessageItemBean>> response) {
                if (response.getCode().equals("0")) {
                    view.getMessageListSuccess(response.getData());
                } else {
                    view.showErrorMsg(response.getMessage());
                }
            }
        });
    }

    @Override
    public void deleteCircel(HashMap<String, Object> params) {
        // The view learns nothing about which item was deleted; callers must track that
        // themselves.
        AppNetManager.getInstance().handPostJson("/circle/delete_dynamic", params, new HttpCallBack<BaseBean>() {

            @Override
            public void onFailed(Throwable e) {

            }

            @Override
            public void onResponse(BaseBean response) {
                if (response.getCode().equals("0")) {
                    view.deleteCircelSuccess();
                } else {
                    view.showErrorMsg(response.getMessage());
                }
            }
        });
    }
}
