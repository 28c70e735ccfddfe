/*
 * Declares both halves of the screen's view–presenter pairing. Each presenter request takes a
 * parameter map. When that request succeeds, the presenter reports back through a matching
 * callback on the view side.
 */
package com.example.chemai.ui.main.mine.mydynamic;

import com.example.chemai.base.BasePresenter;
import com.example.chemai.base.BaseView;
import com.example.chemai.data.entity.CircelDetailBean;
import com.example.chemai.data.entity.CircelMessageItemBean;
import com.example.chemai.data.entity.MyCircelBean;

import java.util.HashMap;
import java.util.List;

public interface MyDynamicContract {
    /**
     * Callbacks the presenter invokes after a request; server error text goes through
     * showErrorMsg, which comes from BaseView.
     */
    interface View extends BaseView {
        void getMyCricelSuccess(List<MyCircelBean> data);
        void getMessageListSuccess(List<CircelMessageItemBean> data);
        void clearMessageSuccess();
        void getCircelDetailSuccess(CircelDetailBean data);
        /**
         * Called instead of showErrorMsg when the detail request fails with one specific error
         * code.
         */
        void getCircelDetailNullFaild();
        void setLikeSuccess();
        void clearMessageUnReaderSuccess();
    }
    interface presenter extends BasePresenter<View> {
        /**
         * isShowBar decides whether a loading dialog is shown for this request.
         */
        void getMyCricel(HashMap<String,Object> map,boolean isShowBar);
        void getMessageList(HashMap<String,Object> map);
        void clearMessageList(HashMap<String,Object> map);
        void getCircelDetail(HashMap<String,Object> map);
        void setLike(HashMap<String,Object> map);
        void clearMessageUnReader(HashMap<String,Object> map);
    }
}
