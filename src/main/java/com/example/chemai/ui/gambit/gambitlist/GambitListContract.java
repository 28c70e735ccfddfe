/*
 * Pairs the topic-list screen with its presenter. The view receives the list and follow results,
 * and the presenter starts the two requests from a parameter map.
 */
package com.example.chemai.ui.gambit.gambitlist;

import com.example.chemai.base.BasePresenter;
import com.example.chemai.base.BaseView;
import com.example.chemai.data.entity.GambitFocusBean;
import com.example.chemai.data.entity.GambitListBean;

import java.util.HashMap;

public interface GambitListContract {

    interface View extends BaseView {
        void getGambitListSucces(GambitListBean bean);

        void focusGambitSucces(GambitFocusBean bean);
    }

    interface presenter extends BasePresenter<View> {
        public void getGambitList(HashMap<String, Object> params);

        public void focusGambit(HashMap<String, Object> params);
    }
}
