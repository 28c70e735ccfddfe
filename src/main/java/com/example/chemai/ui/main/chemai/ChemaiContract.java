/*
 * Pairs the conversation-list screen's view and presenter: the presenter sends friend or group pin
 * requests as key-value maps, and the view gets a success callback for each kind.
 */
package com.example.chemai.ui.main.chemai;

import com.example.chemai.base.BasePresenter;
import com.example.chemai.base.BaseView;

import java.util.HashMap;

public interface ChemaiContract {

    interface View extends BaseView {
        void setFriendTopSuccess();

        void setGroupTopSuccess();
    }

    interface presenter extends BasePresenter<View> {
        void getConverSationListData();

        void setFriendTop(HashMap<String, Object> selectResultData);

        void setGroupTop(HashMap<String, Object> selectResultData);
    }
}
