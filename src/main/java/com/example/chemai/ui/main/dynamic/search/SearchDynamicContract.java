package com.example.chemai.ui.main.dynamic.search;

import com.example.chemai.base.BasePresenter;
import com.example.chemai.base.BaseView;
import com.example.chemai.data.entity.CircelItemBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Post search: the search history kept on the device, the search itself and the actions on a found
 * post.
 */
public interface SearchDynamicContract {

    interface View extends BaseView {
        void nativeSearchRecord(ArrayList<String> recordList);

        void searchRecordSuccess(List<CircelItemBean.DynamicListBean> list);

        void setLikeSuccess();

        void deleteCircelSuccess();

        void shieldCircleSucces();

        void rePortCircleSucces();
    }

    interface presenter extends BasePresenter<View> {
        /** Reports the stored history through nativeSearchRecord. */
        void readerNativeRecord();

        void saveSearchRecord(String text);

        void clearNativeSearchRecord();

        void searchDynamic(String text, int page);

        void setLike(HashMap<String, Object> map);

        void deleteCircel(HashMap<String, Object> map);

        void shieldCircle(HashMap<String, Object> map);

        void reportCircle(HashMap<String, Object> map);
    }
}
