/*
 * MVP contract for the swipe-up video feed: the presenter fetches batches of video posts and sends
 * like requests, then reports back through these callbacks or the inherited BaseView error
 * methods.
 */
package com.example.chemai.widget.dkplay.slideup;

import com.example.chemai.base.BasePresenter;
import com.example.chemai.base.BaseView;
import com.example.chemai.data.entity.CircelItemBean;

import java.util.HashMap;
import java.util.List;

public interface SlideUpContract {
    interface View extends BaseView {
        void getDynamicVedioSuccess(List<CircelItemBean.DynamicListBean> videoShortList);  //请求列表成功
        void setLikeSuccess();

    }

    interface presenter extends BasePresenter<SlideUpContract.View> {

        void getDynamicVedio(HashMap<String, Object> map);
        void setLike(HashMap<String, Object> map);
    }
}
