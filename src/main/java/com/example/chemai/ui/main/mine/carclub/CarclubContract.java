/*
 * Declares the calls between the car-club screen and its presenter. Presenter methods send
 * requests built from parameter maps, and View methods are the success callbacks that deliver
 * results or trigger a reload.
 */
package com.example.chemai.ui.main.mine.carclub;

import com.example.chemai.base.BasePresenter;
import com.example.chemai.base.BaseView;
import com.example.chemai.data.entity.CarClubItemBean;
import com.example.chemai.data.entity.CarClubItemNewBean;

import java.util.HashMap;
import java.util.List;

public interface CarclubContract {
    interface View extends BaseView {
        void getCarClubListSucces(List<CarClubItemBean> list);
        void addCarClubSucces();
        void getNewCarClubSuccess(List<CarClubItemNewBean.TotalGroupBean> data);
        void addMySuccess();
        void setAddressSuccess();
    }
    interface presenter extends BasePresenter<View>{
        void getCarClubList(HashMap<String, Object> hashMap);
        void addCarClub(HashMap<String, Object> hashMap);
        void getNewCarClubList(HashMap<String, Object> hashMap);
        void addMy(HashMap<String, Object> hashMap);
        /**
         * Returns the addresses from the last list response; it makes no network call.
         */
        List<CarClubItemNewBean.Often_address> getOfenAddress();
        void setAddress(HashMap<String, Object> hashMap);
    }
}
