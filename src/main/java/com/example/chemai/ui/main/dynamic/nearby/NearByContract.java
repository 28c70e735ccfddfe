/*
 * Pairs a view and a presenter for a feed of circle posts. The presenter takes its request
 * parameters as string-keyed maps. Each request has a matching view callback, which receives
 * either the parsed bean or a bare success signal. The banner and unread-count fetches follow the
 * same pattern.
 */
package com.example.chemai.ui.main.dynamic.nearby;

import com.example.chemai.base.BasePresenter;
import com.example.chemai.base.BaseView;
import com.example.chemai.data.entity.CircelItemBean;
import com.example.chemai.data.entity.CircelUnreaderMessageItemBean;
import com.example.chemai.data.entity.DynamicBannerDataBean;

import java.util.HashMap;

public interface NearByContract {
    interface View extends BaseView {

        void getNearBynamicsSuccess(CircelItemBean circel);

        void setLikeSuccess();

        void deleteCircelSuccess();

        void getMessageListSuccess(CircelUnreaderMessageItemBean circel);

        void rePortCircleSucces();

        void shieldCircleSucces();


        void getBannerSuccess(DynamicBannerDataBean circel);
    }

    interface presenter  extends BasePresenter<View> {

        /**
         * showLoading decides whether the view's loading dialog opens before the request is sent.
         */
        void getNearBynamics(HashMap<String, Object> params, boolean showLoading);

        void deleteCircel(HashMap<String, Object> params);

        void reportCircle(HashMap<String, Object> params);

        void setLike(HashMap<String, Object> params);

        void shieldCircle(HashMap<String, Object> params);

        void getMessageList(HashMap<String, Object> params);

        void getBaner();
    }

}
