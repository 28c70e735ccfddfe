/*
 * Declares the presenter and view contract for a paged list of topic posts. Each presenter request
 * takes a parameter map, and each one has a matching success callback on the view that the
 * fragment implements. Errors reach the view through BaseView.
 */
package com.example.chemai.ui.gambit.gambitdetail.gambitfragment;

import com.example.chemai.base.BasePresenter;
import com.example.chemai.base.BaseView;
import com.example.chemai.data.entity.CircelItemBean;
import com.example.chemai.data.entity.CircelMessageItemBean;

import java.util.HashMap;
import java.util.List;

public interface GambitDynamicListContract {

    /**
     * The presenter side: list paging, liking, deleting a post and fetching messages, each driven
     * by the map the fragment builds.
     */
    interface presenter extends BasePresenter<GambitDynamicListContract.View> {

        void getGambitCircleList(HashMap<String, Object> paramsMap);

        void setLike(HashMap<String, Object> paramsMap);

        void deleteCircel(HashMap<String, Object> paramsMap);

        void getMessageList(HashMap<String, Object> paramsMap);
    }

    interface View extends BaseView {

        void getGambitCircleListSucces(List<CircelItemBean.DynamicListBean> dynamicListBeans);

        void setLikeSuccess();

        void deleteCircelSuccess();

        void getMessageListSuccess(List<CircelMessageItemBean> beans);
    }

}
