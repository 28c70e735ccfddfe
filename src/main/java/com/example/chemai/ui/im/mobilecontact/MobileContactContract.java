/*
 * Pairs the contact screen with its presenter: the presenter uploads the contacts and fetches the
 * phone book, calling the matching View success method after each. Upload success is the view's
 * cue to request the phone book.
 */
package com.example.chemai.ui.im.mobilecontact;

import com.example.chemai.base.BasePresenter;
import com.example.chemai.base.BaseView;
import com.example.chemai.data.entity.db.PhoneBookDbBean;

import java.util.HashMap;
import java.util.List;

public interface MobileContactContract {
    interface View extends BaseView {

        void upLoadPhoneLinkSucces(); //上传通讯录成功

        void getPhoneBookSucces(List<PhoneBookDbBean> datas); //获取通讯录成功
    }

    interface presenter extends BasePresenter<View> {

        void upLoadPhoneLink(HashMap<String, Object> params); //上传通讯录

        void getPhoneBook(HashMap<String, Object> params); //获取通讯录
    }
}
