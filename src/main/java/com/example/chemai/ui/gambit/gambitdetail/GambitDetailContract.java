/*
 * Defines the contract between the topic detail screen and its presenter: the view receives the
 * detail and follow results, and the presenter takes parameter maps for loading the detail and for
 * following.
 */
package com.example.chemai.ui.gambit.gambitdetail;

import com.example.chemai.base.BasePresenter;
import com.example.chemai.base.BaseView;
import com.example.chemai.data.entity.GambitDetailBean;
import com.example.chemai.data.entity.GambitFocusBean;

import java.util.HashMap;

public interface GambitDetailContract {
    interface View extends BaseView {
        void getGambitDetial(GambitDetailBean gambitDetailBean);

        void focusGambitSucces(GambitFocusBean gambitFocusBean);
    }

    interface presenter extends BasePresenter<GambitDetailContract.View> {
        void getGambitDetail(HashMap<String, Object> map);

        void focusGambit(HashMap<String, Object> map);
    }
}
