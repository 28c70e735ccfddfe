/*
 * Sends JSON POST requests through AppNetManager and routes each result to the attached view. A
 * response code of "0" counts as success; any other code, or a transport failure, goes to
 * showErrorMsg with its message. Each callback first checks that a view is still attached.
 */
package com.example.chemai.widget.dkplay.slideup;

import com.example.chemai.base.AbstractPresenter;
import com.example.chemai.base.BaseBean;
import com.example.chemai.data.entity.CircelItemBean;
import com.example.chemai.data.net.AppNetManager;
import com.example.chemai.data.net.HttpCallBack;

import java.util.HashMap;
import java.util.List;

public class SlideUpPresenter extends AbstractPresenter<SlideUpContract.View> implements SlideUpContract.presenter  {

    @Override
    public void getDynamicVedio(HashMap<String, Object> params) {
        // Requests the video post list with the params built by the activity. The returned data
        // list is passed unchanged to getDynamicVedioSuccess, which appends it or treats an empty
        // list as the end.
        AppNetManager  .getInstance()
                .handPostJson("/circle/video_dynamics_list", params,new HttpCallBack<BaseBean<List<CircelItemBean.DynamicListBean>>>(){

                    @Override
                    public void onFailed(com.example.framwork2.net.Throwable e) {
                        // The view may have detached while the request was in flight; in that case
                        // the result is dropped.
                        if (view == null) return;
                        view.showErrorMsg(e.getMessage());

                    }

                    @Override
                    public void onResponse(BaseBean<List<CircelItemBean.DynamicListBean>> response) {
                        if (view==null)return;
                        // The code is compared as the string "0", so a success code in any other
                        // form is reported as an error.
                        if (response.getCode().equals("0")) {
                            view.getDynamicVedioSuccess(response.getData());
                        } else {
                            view.showErrorMsg(response.getMessage());
                        }

                    }
                });
    }

    @Override
    public void setLike(HashMap<String, Object> params) {
        AppNetManager  .getInstance()
                .handPostJson("/circle/like_dynamic", params,new HttpCallBack<BaseBean>(){
                    @Override
                    public void onFailed(com.example.framwork2.net.Throwable e) {
                        if (view == null) return;
                        view.showErrorMsg(e.getMessage());
                    }

                    @Override
                    public void onResponse(BaseBean response) {
                        if (view==null)return;
                        if (response.getCode().equals("0")) {
                            view.setLikeSuccess();
                        } else {
                            view.showErrorMsg(response.getMessage());
                        }
                    }
                });
    }
}
