/*
 * Declares the search screen's MVP pair: the presenter runs one search from a parameter map, and
 * the view receives the combined response of contacts, groups and chats.
 */
package com.example.chemai.ui.main.addressbook.search;

import com.example.chemai.base.BasePresenter;
import com.example.chemai.base.BaseView;
import com.example.chemai.ui.main.addressbook.search.entity.SearchAllResponseBean;

import java.util.HashMap;

public interface SearchAllContract {

    interface View extends BaseView {
        void searchAllSuccess(SearchAllResponseBean bean);
    }


    interface presenter extends BasePresenter<View> {
        void searchAll(HashMap<String, Object> params);
    }

}
