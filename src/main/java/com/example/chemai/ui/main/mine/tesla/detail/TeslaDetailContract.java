/*
 * Pairs a detail screen's callbacks with the presenter requests it can make. The screen calls a
 * presenter method with a parameter map, and results come back on the View methods, which take a
 * detail bean, nothing, or an on/off flag.
 */
package com.example.chemai.ui.main.mine.tesla.detail;

import com.example.chemai.base.BasePresenter;
import com.example.chemai.base.BaseView;
import com.example.chemai.data.entity.TeslaDetailBean;

import java.util.HashMap;

public interface TeslaDetailContract {

    interface View extends BaseView {
        void getTeslaSucces(TeslaDetailBean teslaDetailBean);

        void settingSuccess();

        /**
         * One callback serves the air setting; the isOpen flag, rather than separate methods,
         * tells on from off.
         */
        void settingAirSuccess(boolean isOpen);
    }

    /**
     * Every request takes its arguments as a String-to-Object map, so the keys each call expects
     * are not checked at compile time.
     */
    interface presenter extends BasePresenter<View> {

        /**
         * The detail load is the only request taking an extra flag beside the map.
         */
        void getTeslaDetail(HashMap<String, Object> params,boolean reform);

        void setTemp(HashMap<String, Object> params);

        void closeAir(HashMap<String, Object> params);

        void openAir(HashMap<String, Object> params);

        void openSentry(HashMap<String,Object> params);

        void closeSentry(HashMap<String,Object> params);

        void openVentilate(HashMap<String, Object> param);

        void closeVentilate(HashMap<String, Object> param);

        void flashing(HashMap<String, Object> param);

        void whistle(HashMap<String, Object> param);

        void closeTrunk(HashMap<String, Object> param);

        void openTrunk(HashMap<String, Object> param);

        void lockCar(HashMap<String, Object> param);

        void unLock(HashMap<String, Object> param);
    }
}
