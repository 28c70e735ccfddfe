/*
 * Declares the address book's MVP pair: the presenter loads friends from the server or from the
 * local database, and the view receives the resulting database rows to display.
 */
package com.example.chemai.ui.main.addressbook;

import com.example.chemai.base.BasePresenter;
import com.example.chemai.base.BaseView;
import com.example.chemai.data.entity.db.FriendListItemDBBean;

import java.util.HashMap;
import java.util.List;

public interface AddressBookContract {

    interface View extends BaseView {
        void getFriendListSuccess(List<FriendListItemDBBean> friendListItemDBBeans);
    }


    interface presenter extends BasePresenter<View> {
        void getFriendList(HashMap<String,Object> params);
        void getFriendDbList();
    }

}
