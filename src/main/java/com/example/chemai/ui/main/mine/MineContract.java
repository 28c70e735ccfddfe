/*
 * Defines the contract for the profile screen. The presenter methods each take a request parameter
 * map, and the View receives a success callback named after each request. Only the garage-list
 * callback carries data; the others just signal completion.
 */
package com.example.chemai.ui.main.mine;

import com.example.chemai.base.BasePresenter;
import com.example.chemai.base.BaseView;
import com.example.chemai.data.entity.GarageListBean;

import java.util.HashMap;
import java.util.List;

public interface MineContract {

    interface View extends BaseView {

        /**
         * Carries no payload: MineFragment reads the refreshed account from the application object
         * when this fires.
         */
        void getUserDetailSucces();

        void getGrageLsitSuecces(List<GarageListBean> list);

        void setCarLogoShowSucces();

        void deleteCarDetailSucces();

        void changeCarPhotoSuccess();

        void setCommonCarSucces();
    }

    interface presenter extends BasePresenter<MineContract.View> {

        void getUserInfo(HashMap<String, Object> paramMap);

        void getGrageLsit(HashMap<String, Object> paramMap);

        void setCarLogoShow(HashMap<String, Object> paramMap);

        void deleteCarDetail(HashMap<String, Object> paramMap);

        void changeCarPhoto(HashMap<String, Object> paramMap);
        void setCommonCar(HashMap<String, Object> paramMap);
    }
}
