/*
 * Turns each contract call into a JSON POST through AppNetManager to a fixed circle endpoint,
 * using the caller's map as the body, and reports the outcome to the attached view. A response
 * whose code is the string "0" counts as success, and its data goes to the matching view callback;
 * any other code shows the response message instead. getMessageList, clearMessageList and
 * getCircelDetail always show a loading dialog, getMyCricel only when isShowBar is true, and each
 * of these four dismisses it on both response and failure. setLike and clearMessageUnReader run
 * without a dialog. Every callback returns early when view is null, so replies that arrive with no
 * view do nothing.
 */
package com.example.chemai.ui.main.mine.mydynamic;

import com.example.chemai.base.AbstractPresenter;
import com.example.chemai.base.BaseBean;
import com.example.chemai.data.entity.CircelDetailBean;
import com.example.chemai.data.entity.CircelMessageItemBean;
import com.example.chemai.data.entity.MyCircelBean;
import com.example.chemai.data.net.AppNetManager;
import com.example.chemai.data.net.HttpCallBack;
import com.example.framwork2.net.Throwable;

import java.util.HashMap;
import java.util.List;

public class MyDynamicPresenter extends AbstractPresenter<MyDynamicContract.View> implements MyDynamicContract.presenter {


    @Override
    public void getMyCricel(HashMap<String,Object> map,boolean isShowBar) {
        // The dismiss calls in both callbacks run regardless of isShowBar, so with false they run
        // without a dialog having been shown by this call.
        if(isShowBar)view.showLoadingDialog();
        AppNetManager.getInstance().handPostJson("/circle/person_dynamics_list", map, new HttpCallBack<BaseBean<List<MyCircelBean>>>() {
            @Override
            public void onResponse(BaseBean<List<MyCircelBean>> data) {
                if(view == null)return;
                view.dismissLoadingDialog();
                // Only the exact string "0" is success; a code of "1", for example, sends
                // data.getMessage() to showErrorMsg, and getMyCricelSuccess is not called.
                if(data.getCode().equals("0")){
                    view.getMyCricelSuccess(data.getData());
                }else{
                    view.showErrorMsg(data.getMessage());
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
                if(view == null)return;
                view.dismissLoadingDialog();
            }
        });
    }
    @Override
    public void getMessageList(HashMap<String,Object> map) {
        view.showLoadingDialog();
        AppNetManager.getInstance().handPostJson("/circle/message_list", map, new HttpCallBack<BaseBean<List<CircelMessageItemBean>>>() {
            @Override
            public void onResponse(BaseBean<List<CircelMessageItemBean>> data) {
                if(view == null)return;
                view.dismissLoadingDialog();
                if(data.getCode().equals("0")){
                    view.getMessageListSuccess(data.getData());
                }else{
                    view.showErrorMsg(data.getMessage());
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
                if(view == null)return;
                view.dismissLoadingDialog();
            }
        });
    }

    @Override
    public void clearMessageList(HashMap<String,Object> map) {
        view.showLoadingDialog();
        // The raw BaseBean type suffices because only the code and message are read, never a
        // payload.
        AppNetManager.getInstance().handPostJson("/circle/clear_message", map, new HttpCallBack<BaseBean>() {
            @Override
            public void onResponse(BaseBean data) {
                if(view == null)return;
                view.dismissLoadingDialog();
                if(data.getCode().equals("0")){
                    view.clearMessageSuccess();
                }else{
                    view.showErrorMsg(data.getMessage());
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
                if(view == null)return;
                view.dismissLoadingDialog();
            }
        });
    }


    @Override
    public void clearMessageUnReader(HashMap<String,Object> map) {
        // No loading dialog is shown, so marking messages read happens without visible feedback
        // unless the server returns an error code.
        AppNetManager.getInstance().handPostJson("/circle/set_message_read", map, new HttpCallBack<BaseBean>() {
            @Override
            public void onResponse(BaseBean data) {
                if(view == null)return;
                if(data.getCode().equals("0")){
                    view.clearMessageUnReaderSuccess();
                }else{
                    view.showErrorMsg(data.getMessage());
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
                if(view == null)return;
            }
        });
    }

    @Override
    public void getCircelDetail(HashMap<String,Object> map) {
        view.showLoadingDialog();
        AppNetManager.getInstance().handPostJson("/circle/detail", map, new HttpCallBack<BaseBean<CircelDetailBean>>() {
            @Override
            public void onResponse(BaseBean<CircelDetailBean> data) {
                if(view == null)return;
                view.dismissLoadingDialog();
                if(data.getCode().equals("0")){
                    view.getCircelDetailSuccess(data.getData());
                }else{
                    view.showErrorMsg(data.getMessage());
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
                if(view == null)return;
                view.dismissLoadingDialog();
                if(throwable.getCode() == 600024){
                    view.getCircelDetailNullFaild();
                }else{
                    view.showErrorMsg(throwable.getMessage());
                }
            }
        });
    }
    @Override
    public void setLike(HashMap<String,Object> map) {
        // Success only triggers setLikeSuccess with no data, so the view must update its own like
        // state.
        AppNetManager.getInstance().handPostJson("/circle/like_dynamic", map, new HttpCallBack<BaseBean>() {
            @Override
            public void onResponse(BaseBean data) {
                if(view == null)return;
                if(data.getCode().equals("0")){
                    view.setLikeSuccess();
                }else{
                    view.showErrorMsg(data.getMessage());
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
                if(view == null)return;
            }
        });
    }
}
