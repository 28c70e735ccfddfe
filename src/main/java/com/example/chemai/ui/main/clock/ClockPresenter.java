/*
 * Turns screen requests for punch-card data into JSON POSTs to /punch_card endpoints through the
 * AppNetManager singleton, and routes each asynchronous reply to the matching View callback. Every
 * callback returns early when view is null, because the presenter can be detached before the reply
 * arrives. Several requests open the loading dialog before sending, and both outcomes close it.
 * Keyword place search runs through a reused AMap PoiSearch scoped by the stored city. Marker
 * lists are converted into RegionItem cluster items before they reach the view.
 */
package com.example.chemai.ui.main.clock;

import android.content.Context;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.example.chemai.base.AbstractPresenter;
import com.example.chemai.base.BaseBean;
import com.example.chemai.data.entity.ClockDetailBean;
import com.example.chemai.data.entity.ClockMarkerItemBean;
import com.example.chemai.data.entity.LocationMessageBean;
import com.example.chemai.data.entity.PublishClockBean;
import com.example.chemai.data.net.AppNetManager;
import com.example.chemai.data.net.HttpCallBack;
import com.example.chemai.widget.location.entity.MapNearbyInfo;
import com.example.chemai.widget.location.marker.amap.RegionItem;
import com.example.chemai.widget.location.marker.cluster.ClusterItem;
import com.example.framwork2.net.Throwable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ClockPresenter extends AbstractPresenter<ClockContract.View> implements ClockContract.presenter {

    /**
     * Created on the first searPoi call and reused after that. Its listener and context are fixed
     * at creation.
     */
    private PoiSearch mPoiSearch;
    /**
     * Stays null until setLocationCity is called. Each later POI query uses the latest value as
     * its city.
     */
    private String locationCity;

    @Override
    public void setLocationCity(String city) {
        this.locationCity = city;
    }



    @Override
    public void getRandList(HashMap<String, Object> params) {
        // No loading dialog is shown or dismissed here, so this request can refresh map markers
        // without blocking the screen.
        AppNetManager.getInstance().handPostJson("/punch_card/rand_list", params, new HttpCallBack<BaseBean<List<ClockMarkerItemBean>>>() {
            @Override
            public void onFailed(Throwable t) {
                if (view == null) return;
                view.showErrorMsg(t.getMessage());
            }

            @Override
            public void onResponse(BaseBean<List<ClockMarkerItemBean>> bean) {
                if (view == null) return;
                // Markers are converted to cluster items in their response order. An empty list
                // gives an empty cluster list.
                view.getrandListSucsses(ClockMarkerItemBeanToCluster(bean.getData()));
            }
        });
    }

    @Override
    public void publishClock(HashMap<String, Object> params) {
        // Nothing is shown here, but both callbacks dismiss the loading dialog, closing any that
        // the caller opened before publishing.
        AppNetManager.getInstance().handPostJson("/punch_card/release", params, new HttpCallBack<BaseBean<PublishClockBean>>() {
            @Override
            public void onFailed(Throwable t) {
                if (view == null) return;
                view.dismissLoadingDialog();
                view.showErrorMsg(t.getMessage());
            }

            @Override
            public void onResponse(BaseBean<PublishClockBean> bean) {
                if (view == null) return;
                view.dismissLoadingDialog();
                view.publishClockSuccess(bean.getData());
            }
        });
    }

    @Override
    public void getPunchdetail(HashMap<String, Object> params) {
        // The dialog is shown through view without a null check, so the presenter must be attached
        // when this is called. Only the later callbacks guard against detachment.
        view.showLoadingDialog();
        AppNetManager.getInstance().handPostJson("/punch_card/detail", params, new HttpCallBack<BaseBean<List<ClockDetailBean>>>() {
            @Override
            public void onFailed(Throwable t) {
                if (view == null) return;
                view.dismissLoadingDialog();
                view.showErrorMsg(t.getMessage());
            }

            @Override
            public void onResponse(BaseBean<List<ClockDetailBean>> bean) {
                if (view == null) return;
                view.dismissLoadingDialog();
                view.getClockDetailSuccess(bean.getData());
            }
        });
    }

    @Override
    public void getMyClock(HashMap<String, Object> params) {
        view.showLoadingDialog();
        AppNetManager.getInstance().handPostJson("/punch_card/my_list", params, new HttpCallBack<BaseBean<List<ClockDetailBean>>>() {
            @Override
            public void onFailed(Throwable t) {
                if (view == null) return;
                view.dismissLoadingDialog();
                view.showErrorMsg(t.getMessage());
            }

            @Override
            public void onResponse(BaseBean<List<ClockDetailBean>> bean) {
                if (view == null) return;
                view.dismissLoadingDialog();
                // An empty page shows a prompt and then signals getMyClockEmpty. Any items go to
                // getMyClockSuccess, so the view receives exactly one of the two.
                if (bean.getData().size() == 0) {
                    view.showErrorMsg("没有更多打卡数据了，快去打个卡吧！");
                    view.getMyClockEmpty();
                } else {
                    view.getMyClockSuccess(bean.getData());
                }
            }
        });
    }

    @Override
    public void deleteMyClock(HashMap<String, Object> params) {
        view.showLoadingDialog();
        // The reply is typed as a list, but its data is never read. Only the success signal
        // reaches the view.
        AppNetManager.getInstance().handPostJson("/punch_card/delete", params, new HttpCallBack<BaseBean<List<ClockDetailBean>>>() {
            @Override
            public void onFailed(Throwable t) {
                if (view == null) return;
                view.dismissLoadingDialog();
                view.showErrorMsg(t.getMessage());
            }

            @Override
            public void onResponse(BaseBean<List<ClockDetailBean>> bean) {
                if (view == null) return;
                view.dismissLoadingDialog();
                   view.deleteMyClockSuccess();
            }
        });
    }

    @Override
    public void getSameCarClock(HashMap<String, Object> params) {
        // Like rand_list, it shows no dialog, yet both callbacks dismiss one opened elsewhere.
        AppNetManager.getInstance().handPostJson("/punch_card/same_car_model", params, new HttpCallBack<BaseBean<List<ClockMarkerItemBean>>>() {
            @Override
            public void onFailed(Throwable t) {
                if (view == null) return;
                view.dismissLoadingDialog();
                view.showErrorMsg(t.getMessage());
            }

            @Override
            public void onResponse(BaseBean<List<ClockMarkerItemBean>> bean) {
                if (view == null) return;
                view.dismissLoadingDialog();
                view.getSameCarClockSuccess( ClockMarkerItemBeanToCluster(bean.getData()));
            }
        });
    }

    @Override
    public void getLikeMaxClock(HashMap<String, Object> params) {
        view.showLoadingDialog();
        AppNetManager.getInstance().handPostJson("/punch_card/hot_like_list", params, new HttpCallBack<BaseBean<List<ClockDetailBean>>>() {
            @Override
            public void onFailed(Throwable t) {
                if (view == null) return;
                view.dismissLoadingDialog();
                view.showErrorMsg(t.getMessage());
            }

            @Override
            public void onResponse(BaseBean<List<ClockDetailBean>> bean) {
                if (view == null) return;
                view.dismissLoadingDialog();
                // An empty list only shows a prompt. getLikeMaxClockSuccess is not called, so the
                // view receives no list for that reply.
                if (bean.getData().size() == 0) {
                    view.showErrorMsg("还没有人来打卡哦，快去打个卡吧！");
                } else {
                    view.getLikeMaxClockSuccess(bean.getData());
                }
            }
        });
    }

    @Override
    public void getHotMaxclock(HashMap<String, Object> params) {
        view.showLoadingDialog();
        AppNetManager.getInstance().handPostJson("/punch_card/hot_list", params, new HttpCallBack<BaseBean<List<ClockDetailBean>>>() {
            @Override
            public void onFailed(Throwable t) {
                if (view == null) return;
                view.dismissLoadingDialog();
                view.showErrorMsg(t.getMessage());
            }

            @Override
            public void onResponse(BaseBean<List<ClockDetailBean>> bean) {
                if (view == null) return;
                view.dismissLoadingDialog();
                // Empty handling matches getLikeMaxClock: prompt only, no list callback.
                if (bean.getData().size() == 0) {
                    view.showErrorMsg("还没有人来打卡哦，快去打个卡吧！");
                } else {
                    view.getHotMaxClockSuccess(bean.getData());
                }
            }
        });
    }

    @Override
    public void LikeClock(HashMap<String, Object> params) {
        // The raw BaseBean is used because the body is ignored. Any successful reply triggers
        // likeClockSuccess.
        AppNetManager.getInstance().handPostJson("/punch_card/give_like", params, new HttpCallBack<BaseBean>() {
            @Override
            public void onFailed(Throwable t) {
                if (view == null) return;
                view.dismissLoadingDialog();
                view.showErrorMsg(t.getMessage());
            }

            @Override
            public void onResponse(BaseBean bean) {
                if (view == null) return;
                view.dismissLoadingDialog();

                view.likeClockSuccess();
            }
        });
    }

    @Override
    public void getRandomClock(HashMap<String, Object> params) {
        view.showLoadingDialog();
        AppNetManager.getInstance().handPostJson("/punch_card/rand_data", params, new HttpCallBack<BaseBean<List<ClockDetailBean>>>() {
            @Override
            public void onFailed(Throwable t) {
                if (view == null) return;
                view.dismissLoadingDialog();
                view.showErrorMsg(t.getMessage());
            }

            @Override
            public void onResponse(BaseBean<List<ClockDetailBean>> bean) {
                if (view == null) return;
                view.dismissLoadingDialog();
                // With no items, only the prompt is shown and getRandomClockSuccess is skipped.
                if (bean.getData().size() == 0) {
                    view.showErrorMsg("还没有人来打卡哦，快去打个卡吧！");
                } else {
                    view.getRandomClockSuccess(bean.getData());
                }
            }
        });
    }

    @Override
    public void getLocationMessage(HashMap<String, Object> map) {
        view.showLoadingDialog();
        AppNetManager.getInstance().handPostJson("/punch_card/message_list", map, new HttpCallBack<BaseBean<List<LocationMessageBean>>>() {
            @Override
            public void onFailed(Throwable t) {
                if (view == null) return;
                view.dismissLoadingDialog();
                view.showErrorMsg(t.getMessage());
            }

            @Override
            public void onResponse(BaseBean<List<LocationMessageBean>> bean) {
                if (view == null) return;
                view.dismissLoadingDialog();
                // Unlike the list requests above, this reply has no empty check, so an empty list
                // is passed straight to the view.
                view.getLocationMessageSuccess(bean.getData());
            }
        });
    }

    @Override
    public void searPoi(Context context,String key, int pageIndex) {
        // A fresh query is built on every call. Results are capped at 20 per page, and pageIndex
        // selects the page, so the caller advances it to load more.
        PoiSearch.Query mPoiQuery = new PoiSearch.Query(key, "", locationCity);
        mPoiQuery.setPageSize(20);
        mPoiQuery.setPageNum(pageIndex);
        // Only the first call uses context to build the search and attach the listener. Later
        // calls just swap in the new query, so their context argument is unused.
        if (mPoiSearch == null) {
            mPoiSearch = new PoiSearch(context, mPoiQuery);
            mPoiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult result, int code) {
                    if (view == null) return;
                    // Only result code 1000 goes on to read results. Any other code shows the
                    // keyword-search-failed message.
                    if (code == 1000) {
                        // 搜索poi的结果
                        if (result == null) {
                            view.showErrorMsg("没有搜索到数据哦！");
                        } else {
                            // 搜索建议关键字
                            result.getSearchSuggestionKeywords();
                            // A successful search with zero items shows the same no-data message
                            // as a null result.
                            if (result.getPois().size() > 0) {
                                List<MapNearbyInfo> mapNearbyInfos = new ArrayList<>();
                                ArrayList<PoiItem> poiItems = result.getPois();
                                for (int i = 0; i < poiItems.size(); i++) {
                                    PoiItem poiItem = poiItems.get(i);
                                    // Title and snippet build the entry. Coordinates, distance and
                                    // the title as poi name are copied from the same PoiItem, and
                                    // list order follows the search result order.
                                    MapNearbyInfo nearbyInfo = new MapNearbyInfo(poiItem.getTitle(),poiItem.getSnippet());
                                    nearbyInfo.setLongitude(poiItem.getLatLonPoint().getLongitude());
                                    nearbyInfo.setLatitude(poiItem.getLatLonPoint().getLatitude());
                                    nearbyInfo.setDestance(poiItem.getDistance());
                                    nearbyInfo.setPoi(poiItem.getTitle());
                                    mapNearbyInfos.add(nearbyInfo);
                                }
                                view.poiSearchSucsses(mapNearbyInfos);
                            } else {
                                view.showErrorMsg("没有搜索到数据哦！");
                            }



                        }
                    } else {
                        view.showErrorMsg("关键字搜索失败！");
                    }
                }

                @Override
                public void onPoiItemSearched(PoiItem item, int rcode) {

                }
            });
        }else {
            // Because the listener is already attached, replacing the query is enough for the next
            // asynchronous search to report through it.
            mPoiSearch.setQuery(mPoiQuery);
        }
        // Runs asynchronously. The result is delivered to onPoiSearched, not returned from this
        // method.
        mPoiSearch.searchPOIAsyn();

    }

    /**
     * Builds one RegionItem per marker bean, in input order, positioned at that marker's latitude
     * and longitude and carrying its avatar URLs, id and user id.
     */
    private List<ClusterItem> ClockMarkerItemBeanToCluster(List<ClockMarkerItemBean> ClockMarkerItemBeans) {
        Iterator<ClockMarkerItemBean> iterator = ClockMarkerItemBeans.iterator();
        List<ClusterItem> clusterItems = new ArrayList<ClusterItem>();
        while (iterator.hasNext()) {
            ClockMarkerItemBean clusteItem = iterator.next();
            double lat = clusteItem.getLatitude();
            double lon = clusteItem.getLongitude();
            // The false flag creates the LatLng without its range check, so the coordinates are
            // used as the server sent them.
            LatLng latLng = new LatLng(lat, lon, false);
            RegionItem regionItem = new RegionItem(latLng, "test");
            regionItem.setHead_url(clusteItem.getHead_url());
            regionItem.setHead_url_artwork(clusteItem.getHead_url_artwork());
            regionItem.setId(clusteItem.getId());
            regionItem.setUserid(clusteItem.getUser_id());

            clusterItems.add(regionItem);
        }
        return clusterItems;
    }

}
