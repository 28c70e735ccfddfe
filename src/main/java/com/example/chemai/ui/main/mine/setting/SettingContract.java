/*
 * Pairs a settings view with its presenter. Each presenter call takes its request fields as a
 * String-to-Object map, and the view receives the outcome through the matching callback. Errors
 * reach the view through showErrorMsg, which comes from BaseView because this interface does not
 * declare it.
 */
package com.example.chemai.ui.main.mine.setting;

import com.example.chemai.base.BasePresenter;
import com.example.chemai.base.BaseView;
import com.example.chemai.data.entity.AddMethoeListBean;
import com.example.chemai.data.entity.AppUpdateBean;
import com.example.chemai.data.entity.FriendListBean;
import com.example.chemai.data.entity.GarageListBean;

import java.util.HashMap;
import java.util.List;

public interface SettingContract{

    /**
     * Callbacks the presenter fires when a request succeeds; sendCodeField instead signals a
     * failed SMS send, and wxUnBindSucces receives the server's message.
     */
    public interface View extends BaseView {
        void wxBindSucces();
        void wxUnBindSucces(String message);

        void sendCodeField();
        void sendCodeSuccess();

        void getAddMyMethod(AddMethoeListBean mAddMethoeListBean);
        void addMyMethod();
        void getBlackAddressBookListSuccess(List<FriendListBean> data);
        void getGrageLsitSuecces(List<GarageListBean> data);

        void setCarNumberAddStyleSucces();

        void changeBindPhoneSucces();

        void getUpdataSucces(AppUpdateBean data);
    }

    /**
     * getUpdata is the only request that takes no map.
     */
    public interface presenter extends BasePresenter<View> {
        void unBindWx(HashMap<String, Object> map);

        void sendCode(HashMap<String, Object> map);

        void getSettingAddMyMethod(HashMap<String, Object> map);
        void settingAddMethod(HashMap<String, Object> map);

        void getBlackAddressBook(HashMap<String, Object> map);
        void getGrageLsit(HashMap<String, Object> map);

        void setCarNumberAddStyle(HashMap<String, Object> map);

        void changeBindPhone(HashMap<String, Object> map);


        void getUpdata();
    }
}
