/*
 * Declares the calls between the punch-card screen and its presenter. Each presenter request takes
 * a parameter map or search terms, and its result comes back through one or more of the View
 * callbacks.
 */
package com.example.chemai.ui.main.clock;

import android.content.Context;

import com.example.chemai.base.BasePresenter;
import com.example.chemai.base.BaseView;
import com.example.chemai.data.entity.ClockDetailBean;
import com.example.chemai.data.entity.LocationMessageBean;
import com.example.chemai.data.entity.PublishClockBean;
import com.example.chemai.widget.location.entity.MapNearbyInfo;
import com.example.chemai.widget.location.marker.cluster.ClusterItem;

import java.util.HashMap;
import java.util.List;

public interface ClockContract {
    interface View extends BaseView {


        void getLocationMessageSuccess(List<LocationMessageBean> list);

        void getHotMaxClockSuccess(List<ClockDetailBean> list);

        void getLikeMaxClockSuccess(List<ClockDetailBean> list);

        /**
         * Called instead of getMyClockSuccess when the personal list comes back with no items, so
         * the view can handle the empty state separately.
         */
        void getMyClockEmpty();

        void getMyClockSuccess(List<ClockDetailBean> list);

        void getClockDetailSuccess(List<ClockDetailBean> list);

        void getRandomClockSuccess(List<ClockDetailBean> bean);

        void likeClockSuccess();

        void publishClockSuccess(PublishClockBean bean);

        /**
         * Receives map cluster items converted from marker beans, not raw beans, so the list can
         * go straight to a clustering layer.
         */
        void getrandListSucsses(List<ClusterItem> list);

        void poiSearchSucsses(List<MapNearbyInfo> mapNearbyInfos);

        void deleteMyClockSuccess();

        /**
         * Receives cluster items converted from marker beans, in the same way as
         * getrandListSucsses.
         */
        void getSameCarClockSuccess(List<ClusterItem> list);
    }

    interface presenter extends BasePresenter<View> {

        void getLocationMessage(HashMap<String, Object> map);

        void getHotMaxclock(HashMap<String, Object> params);

        void getLikeMaxClock(HashMap<String, Object> params);

        void deleteMyClock(HashMap<String, Object> params);

        void getMyClock(HashMap<String, Object> parems);

        void getPunchdetail(HashMap<String, Object> params);

        void publishClock(HashMap<String, Object> params);

        void getRandList(HashMap<String, Object> params);

        /**
         * Searches points of interest by keyword, one page per call, scoped to the city last given
         * to setLocationCity; results arrive through poiSearchSucsses or an error message.
         */
        void searPoi(Context context,String key,int pageIndex);

        void LikeClock(HashMap<String, Object> params);
        /**
         * Sets the city that later searPoi calls pass to their query; it does not start a search.
         */
        void setLocationCity(String city);


        void getRandomClock(HashMap<String, Object> params);

        void getSameCarClock(HashMap<String, Object> params);
    }
}
