/*
 * Pairs the topic-list screen with its presenter: the presenter fetches topics from a parameter
 * map and hands the parsed list to the view's success callback.
 */
package com.example.chemai.ui.main.dynamic.publish.gambit;

import com.example.chemai.base.BasePresenter;
import com.example.chemai.base.BaseView;
import com.example.chemai.data.entity.GambitListBean;

import java.util.HashMap;

/**
 * 选择话题
 */
public interface GambitSelectContract {

    interface presenter extends BasePresenter<View> {

        void getGambitList(HashMap<String, Object> map);
    }

    interface View extends BaseView {

        void getGambitListSucces(GambitListBean response);
    }
}
