/*
 * Declares both sides of the first-login screen: the requests the activity makes of the presenter,
 * and the callbacks the presenter answers with.
 */
package com.example.chemai.ui.firstlogin;

import com.example.chemai.base.BasePresenter;
import com.example.chemai.base.BaseView;
import com.example.chemai.data.entity.CarBrandItemBean;
import com.example.chemai.data.entity.RegisterBean;

import java.util.HashMap;
import java.util.List;

public interface FirstCertificationContract {
    interface presenter extends BasePresenter<View> {
        /***
         * 上传头像或者修改个人信息
         */
        void updataUserInfo(HashMap<String, Object> params);

        /**
         * Builds the base map for updataUserInfo from a type code and the current account; callers
         * add the fields to change.
         */
        HashMap<String, Object> getUserInfoParams(int type);
        /***
         * 获取车品牌列表数据
         * @param params
         */
        void getCarBrandList(HashMap<String, Object> params);

        /**
         * Sends the completed profile; success arrives as registerSuccess with the server's
         * RegisterBean.
         */
        void register(HashMap<String, Object> params);
    }

    interface View extends BaseView {
        /***
         * 头像上传成功
         * @param message
         */
        void uploadSucces(String message);
        /***
         * 数据更新成功
         */
        void updateUserInfoSucces(String message);
        /***
         * 车品牌品牌列表数据请求成功
         * @param mCarBrandListBean
         */
        void getBrandDataSuccess(List<CarBrandItemBean> mCarBrandListBean);

        /**
         * Receives the registration result, whose garage id the activity forwards.
         */
        void registerSuccess(RegisterBean message);
    }
}
