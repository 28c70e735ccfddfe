/*
 * Pairs the search screen's result callback with the presenter calls it makes: a group or private
 * record search whose list comes back through searchChatRecordsSucces.
 */
package com.example.chemai.ui.im.chat.searchchat;

import com.example.chemai.base.BasePresenter;
import com.example.chemai.base.BaseView;
import com.example.chemai.data.entity.SearchRecordsBean;

import java.util.HashMap;
import java.util.List;

public interface SearchContract {

    interface View extends BaseView {
        void searchChatRecordsSucces(List<SearchRecordsBean> data);
    }
    
    interface  presenter extends BasePresenter<View>{
      void searchGroupChatRecords(HashMap<String,Object>param);
      void searchPrivateChatRecords(HashMap<String,Object>param);
    }

}
