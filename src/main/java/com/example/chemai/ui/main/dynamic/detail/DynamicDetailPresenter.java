/*
 * Runs the network calls behind the dynamic detail screens. Each method posts its params map as
 * JSON to one /circle endpoint through the shared AppNetManager, then turns the reply into one
 * call on the attached view. A reply counts as success only when its code is the string "0". In
 * that case the matching success callback gets the data, or no argument, and any other code sends
 * the server's message to showErrorMsg. Methods that open a loading dialog need the view attached
 * when they are called, because that first call is not null-checked, and they close the dialog in
 * both callbacks if the view is still there.
 */
package com.example.chemai.ui.main.dynamic.detail;

import com.example.chemai.base.AbstractPresenter;
import com.example.chemai.base.BaseBean;
import com.example.chemai.data.entity.CircelDetailBean;
import com.example.chemai.data.entity.CommentChildItemBean;
import com.example.chemai.data.entity.CommentItemBean;
import com.example.chemai.data.entity.InterationBean;
import com.example.chemai.data.net.AppNetManager;
import com.example.chemai.data.net.HttpCallBack;
import com.example.framwork2.net.Throwable;

import java.util.HashMap;
import java.util.List;

/**
 * Keeps no fields of its own: every callback reads view when the reply arrives, so a reply that
 * comes after the view is gone does nothing.
 */
public class DynamicDetailPresenter extends AbstractPresenter<DynamicDetailContract.View> implements DynamicDetailContract.presenter {
    /**
     * Loads one dynamic's full detail. The dialog opened here is closed on either outcome, but a
     * transport failure shows no message.
     */
    @Override
    public void getCircelDetail(HashMap<String, Object> params) {
        view.showLoadingDialog();
        AppNetManager.getInstance().handPostJson("/circle/detail", params, new HttpCallBack<BaseBean<CircelDetailBean>>() {
            @Override
            public void onResponse(BaseBean<CircelDetailBean> baseBean) {
                // Returning before dismissLoadingDialog means a late reply never touches a view
                // that has been cleared.
                if (view ==null){
                    return;
                }
                view.dismissLoadingDialog();
                // Example: a reply with code "0" passes its CircelDetailBean to
                // getCircelDetailSuccess, while a code such as "1" shows getMessage() instead.
                if (baseBean.getCode().equals("0")) {
                    view.getCircelDetailSuccess(baseBean.getData());
                } else {
                    view.showErrorMsg(baseBean.getMessage());
                }
            }

            @Override
            public void onFailed(Throwable e) {
                if (view ==null){
                    return;
                }
                view.dismissLoadingDialog();
            }
        });
    }

    /**
     * Fetches the top-level comments for the dynamic named in params. It uses the same dialog and
     * code handling as getCircelDetail, and a transport failure only closes the dialog.
     */
    @Override
    public void getCommentList(HashMap<String, Object> params) {
        view.showLoadingDialog();
        AppNetManager.getInstance().handPostJson("/circle/comment_list", params, new HttpCallBack<BaseBean<List<CommentItemBean>>>() {
            @Override
            public void onResponse(BaseBean<List<CommentItemBean>> baseBean) {
                if (view ==null){
                    return;
                }
                view.dismissLoadingDialog();
                if (baseBean.getCode().equals("0")) {
                    view.getCommentListSuccess(baseBean.getData());
                } else {
                    view.showErrorMsg(baseBean.getMessage());
                }
            }

            @Override
            public void onFailed(Throwable e) {
                if (view != null) {
                    view.dismissLoadingDialog();
                }
            }
        });
    }

    /**
     * Sends a like for the dynamic without a loading dialog, so neither callback dismisses one.
     * Unlike the calls that load data, a transport failure here shows e.getMessage() through
     * showErrorMsg.
     */
    @Override
    public void setLike(HashMap<String, Object> params) {
        AppNetManager.getInstance().handPostJson("/circle/like_dynamic", params, new HttpCallBack<BaseBean>() {
            @Override
            public void onResponse(BaseBean baseBean) {
                if (view ==null){
                    return;
                }
                if (baseBean.getCode().equals("0")) {
                    view.setLikeSuccess();
                } else {
                    view.showErrorMsg(baseBean.getMessage());
                }
            }

            @Override
            public void onFailed(Throwable e) {
                if (view != null) {
                    view.showErrorMsg(e.getMessage());
                }
            }
        });
    }

    /**
     * Fetches the users who liked a dynamic. DynamicInteractionActivity calls it with user_uuid
     * and dynamic_id and fills its list from getLikeInterationListSuccess.
     */
    @Override
    public void getLikeInterationList(HashMap<String, Object> params) {
        view.showLoadingDialog();
        AppNetManager.getInstance().handPostJson("/circle/like_dynamic_users", params, new HttpCallBack<BaseBean<List<InterationBean>>>() {
            @Override
            public void onResponse(BaseBean<List<InterationBean>> baseBean) {
                if (view ==null){
                    return;
                }
                view.dismissLoadingDialog();
                if (baseBean.getCode().equals("0")) {
                    view.getLikeInterationListSuccess(baseBean.getData());
                } else {
                    view.showErrorMsg(baseBean.getMessage());
                }
            }

            @Override
            public void onFailed(Throwable e) {
                if (view ==null){
                    return;
                }
                view.dismissLoadingDialog();

            }
        });
    }

    /**
     * Posts a comment with no dialog. The reply is typed as a list of InterationBean, but only its
     * code and message are read, so commentCircelSuccess takes no data.
     */
    @Override
    public void CommentCircel(HashMap<String, Object> params) {
        AppNetManager.getInstance().handPostJson("/circle/comment_dynamic", params, new HttpCallBack<BaseBean<List<InterationBean>>>() {
            @Override
            public void onResponse(BaseBean<List<InterationBean>> baseBean) {
                if (view ==null){
                    return;
                }
                if (baseBean.getCode().equals("0")) {
                    view.commentCircelSuccess();
                } else {
                    view.showErrorMsg(baseBean.getMessage());
                }
            }

            @Override
            public void onFailed(Throwable e) {
                if (view != null) {
                    view.showErrorMsg(e.getMessage());
                }
            }
        });
    }

    /**
     * Loads the replies under one comment without a dialog. Server errors and transport errors
     * both reach showErrorMsg.
     */
    @Override
    public void getCommentChild(HashMap<String, Object> params) {
        AppNetManager.getInstance().handPostJson("/circle/reply_comment_list", params, new HttpCallBack<BaseBean<List<CommentChildItemBean>>>() {
            @Override
            public void onResponse(BaseBean<List<CommentChildItemBean>> baseBean) {
                if (view ==null){
                    return;
                }
                if (baseBean.getCode().equals("0")) {
                    view.getCommentChildSuccess(baseBean.getData());
                } else {
                    view.showErrorMsg(baseBean.getMessage());
                }
            }

            @Override
            public void onFailed(Throwable e) {
                if (view != null) {
                    view.showErrorMsg(e.getMessage());
                }
            }
        });
    }

    /**
     * Likes a comment behind a loading dialog. A transport failure only closes the dialog and
     * shows no message.
     */
    @Override
    public void likeComment(HashMap<String, Object> params) {
        view.showLoadingDialog();

        AppNetManager.getInstance().handPostJson("/circle/like_comment_dynamic", params, new HttpCallBack<BaseBean>() {
            @Override
            public void onResponse(BaseBean baseBean) {
                if (view ==null){
                    return;
                }
                view.dismissLoadingDialog();
                if (baseBean.getCode().equals("0")) {
                    view.likeCommentSuccess();
                } else {
                    view.showErrorMsg(baseBean.getMessage());
                }
            }

            @Override
            public void onFailed(Throwable e) {
                if (view ==null){
                    return;
                }
                view.dismissLoadingDialog();
            }
        });
    }

    /**
     * Posts to the comment delete endpoint behind a loading dialog and reports success through
     * deleteOrReptyCommentSuccess.
     */
    @Override
    public void deleteOrReptyComment(HashMap<String, Object> params) {
        view.showLoadingDialog();
        AppNetManager.getInstance().handPostJson("/circle/delete_comment_dynamic", params, new HttpCallBack<BaseBean>() {
            @Override
            public void onResponse(BaseBean baseBean) {
                if (view ==null){
                    return;
                }
                view.dismissLoadingDialog();
                if (baseBean.getCode().equals("0")) {
                    view.deleteOrReptyCommentSuccess();
                } else {
                    view.showErrorMsg(baseBean.getMessage());
                }
            }

            @Override
            public void onFailed(Throwable e) {
                if (view ==null){
                    return;
                }
                view.dismissLoadingDialog();
            }
        });
    }

    /**
     * Deletes the dynamic without a loading dialog. Code "0" leads to deleteCircelSuccess, and any
     * other code shows the server message.
     */
    @Override
    public void deleteCircel(HashMap<String, Object> params) {
        AppNetManager.getInstance().handPostJson("/circle/delete_dynamic", params, new HttpCallBack<BaseBean>() {
            @Override
            public void onResponse(BaseBean baseBean) {
                if (view ==null){
                    return;
                }
                if (baseBean.getCode().equals("0")) {
                    view.deleteCircelSuccess();
                } else {
                    view.showErrorMsg(baseBean.getMessage());
                }
            }

            @Override
            public void onFailed(Throwable e) {

            }
        });
    }

    /**
     * Reports the dynamic. On transport failure it both closes the dialog and shows the exception
     * message, the same pair of calls shieldCircle makes.
     */
    @Override
    public void reportCircle(HashMap<String, Object> params) {
        view.showLoadingDialog();
        AppNetManager.getInstance().handPostJson("/circle/dynamic_report", params, new HttpCallBack<BaseBean>() {
            @Override
            public void onResponse(BaseBean baseBean) {
                if (view ==null){
                    return;
                }
                view.dismissLoadingDialog();
                if (baseBean.getCode().equals("0")) {
                    view.rePortCircleSucces();
                } else {
                    view.showErrorMsg(baseBean.getMessage());
                }
            }

            @Override
            public void onFailed(Throwable e) {
                if (view ==null){
                    return;
                }
                view.dismissLoadingDialog();
                view.showErrorMsg(e.getMessage());
            }
        });
    }

    /**
     * Shields the dynamic with the same dialog and error handling as reportCircle, and ends in
     * shieldCircleSucces on code "0".
     */
    @Override
    public void shieldCircle(HashMap<String, Object> params) {
        view.showLoadingDialog();
        AppNetManager.getInstance().handPostJson("/circle/dynamic_shield", params, new HttpCallBack<BaseBean>() {
            @Override
            public void onResponse(BaseBean baseBean) {
                if (view ==null){
                    return;
                }
                view.dismissLoadingDialog();
                if (baseBean.getCode().equals("0")) {
                    view.shieldCircleSucces();
                } else {
                    view.showErrorMsg(baseBean.getMessage());
                }
            }

            @Override
            public void onFailed(Throwable e) {
                if (view ==null){
                    return;
                }
                view.dismissLoadingDialog();
                view.showErrorMsg(e.getMessage());
            }
        });
    }

}
