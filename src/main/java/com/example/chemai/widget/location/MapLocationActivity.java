/*
 * Lets the user pick a place on an AMap map and return it, or, when started with extras, shows a
 * fixed marker at the passed coordinates. In pick mode, location fixes, camera moves and the
 * search box all feed updateNearByView. That method runs an asynchronous POI search around the
 * stored latitude and longitude and fills MapPoiAdapter, and tapping a row selects it and moves
 * the marker. Vertical drags on the list resize the RecyclerView between a third and a half of the
 * screen height through handleScrollState and updateListViewHeight, which share the touch fields
 * and flag. Confirm takes a map screenshot, saves it as a PNG and returns it with the selected
 * MapNearbyInfo.
 */
package com.example.chemai.widget.location;

import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.chemai.R;
import com.example.chemai.base.BaseMvpActivity;
import com.example.chemai.data.configconstant.PathConstants;
import com.example.chemai.utils.IToast;
import com.example.chemai.utils.LogUtils;
import com.example.chemai.widget.location.adapter.MapPoiAdapter;
import com.example.chemai.widget.location.entity.MapNearbyInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MapLocationActivity extends BaseMvpActivity {
    @BindView(R.id.location_map)
    MapView map;
    @BindView(R.id.location_rc)
    RecyclerView locationRc;
    @BindView(R.id.rc_ext_loading)
    ProgressBar rcExtLoading;
    @BindView(R.id.location_confirm_tv)
    TextView locationConfirmTv;
    @BindView(R.id.location_cancel_tv)
    TextView locationCancelTv;
    @BindView(R.id.location_title_layout)
    RelativeLayout locationTitleLayout;
    @BindView(R.id.location_poi_layout)
    LinearLayout locationPoiLayout;
    @BindView(R.id.item_mappoi_search_layout)
    LinearLayout itemMappoiSearchLayout;
    @BindView(R.id.item_mappoi_search_edit_layout)
    LinearLayout locationSearchLayout;
    @BindView(R.id.gsm_mappoi_seach_edit)
    EditText gsmMappoiSeachEdit;

    /**
     * Page of the POI query; updateNearByView resets it to 1 before each search, so only the first
     * page of up to 10 results is ever requested.
     */
    private int currentPage = 1;
    /**
     * Search centre coordinates; a value of exactly 0 in either one makes updateNearByView skip
     * the search.
     */
    private double mLlongitude;
    private double mLatitude;

    /**
     * Marker position used when the list is resized; set by extras, camera moves and list taps.
     */
    private LatLng mLalng;
    private Marker mMarker;
    private MyLocationStyle myLocationStyle;
    private AMap mAmap;
    private Handler mHandler;
    private List<MapNearbyInfo> mapNearbyInfos;
    private MapPoiAdapter mMapPoiAdapter;
    private MarkerOptions mMarkerOption;
    final String TAG = MapLocationActivity.class.getName();
    /**
     * Current selection returned on confirm; it is replaced by the first result of every search
     * and by each list tap, and confirm refuses to proceed while it is null.
     */
    private MapNearbyInfo mapNearbyInfo = null;
    /**
     * Set when a list tap moves the marker, so that onCameraChangeFinish does not start a new
     * search around the camera target; every onCameraChange clears it again.
     */
    private boolean isItemClick = false;

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The layout must be set before map is used, because map.onCreate needs the bound MapView
        // to receive the saved state.
        setContentView(R.layout.activity_map_layout);
        map.onCreate(savedInstanceState);// 此方法必须重写
        mHandler = new Handler();
        if (mAmap == null) {
            mAmap = map.getMap();
        }
        Display display = getWindowManager().getDefaultDisplay(); //用WindowManager 得到的 width与height一定是屏幕的实际像素
        int width = display.getWidth();//用getWidth()方法才能得到实际像素
        // Screen height in pixels; handleScrollState derives both list heights from it.
        mHeight = display.getHeight();
        // At this point touchY, downY and mTouchSlop are all 0, so updateListViewHeight leaves
        // flag at 0 and returns false without resizing.
        this.handleScrollState(ScrollDirection.SCROLL_DOWN);
    }

    /**
     * Installs the map touch listener, which collapses the list on release, and the list touch
     * listener, which turns vertical drags into height changes.
     */
    private void onListnerRecyclerViewSliding() {
        //当有拖动到地图时，回归原样
        mAmap.setOnMapTouchListener(new AMap.OnMapTouchListener() {

            @Override
            public void onTouch(MotionEvent motionEvent) {
                // A resize still happens only if updateListViewHeight finds flag set or a drag
                // past the slop still recorded in touchY and downY.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                    LogUtils.i(TAG, "setOnMapTouchListener");
                    handleScrollState(ScrollDirection.SCROLL_DOWN);
                }
            }
        });

        // Minimum movement in pixels before a move counts as a drag rather than a tap.
        mTouchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
        locationRc.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Raw screen Y is used so the measured distance is not affected by the list moving
                // while its height changes.
                touchY = event.getRawY();
                LogUtils.i(TAG, "Y:" + touchY);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downY = touchY;
                        lastY = touchY;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Example: with a slop of 8, a press at Y 500 and a move to 510 give a
                        // delta of 10, so it is a drag; both deltas are positive, so SCROLL_DOWN
                        // sets the height to mHeight/3 (640 for a 1920-pixel screen), while moving
                        // up sets mHeight/2 (960).
                        if (Math.abs(touchY - downY) > mTouchSlop) {
                            //手指向下移动时收起列表，否则展开列表
                            if (touchY - downY >= 0 && touchY - lastY >= 0) {
                                // lastY follows each move, so a reversal within one drag flips the
                                // direction.
                                lastY = touchY;
                                LogUtils.i(TAG, "SCROLL_DOWN");
                                // Returning true consumes the move so the list does not scroll
                                // while it is resized; when no resize happens, false lets the list
                                // scroll normally.
                                return handleScrollState(ScrollDirection.SCROLL_DOWN);
                            } else {
                                {
                                    lastY = touchY;
                                    LogUtils.i(TAG, "SCROLL_UP");
                                    return handleScrollState(ScrollDirection.SCROLL_UP);
                                }
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        touchY = 0;
                        // A drag that resized the list ends here with its ACTION_UP consumed;
                        // clearing flag makes the next drag test the slop and target height again.
                        if (flag == 1) {
                            flag = 0;
                            //结束listview的onTouch事件，避免与listview自带滑动冲突
                            return true;
                        }
                        lastY = 0;
                        break;
                }
                return false;
            }

        });

    }

    @Override
    public void showErrorMsg(String error) {

    }

    private int mTouchSlop;
    private float downY;
    private float touchY;
    private float lastY;
    /**
     * While flag is 1, every call to updateListViewHeight re-applies the height, even when the
     * target has not changed.
     */
    private int flag = 0;//1 表示本次拖动已调整过列表高度

    private int mHeight;
    /**
     * Height last applied to the list; a new drag only sets flag when its target differs, so
     * dragging again in the same direction leaves the list alone.
     */
    private float lastHeight;

    private enum ScrollDirection {
        SCROLL_UP, SCROLL_DOWN,
    }

    private boolean handleScrollState(ScrollDirection direction) {
        // SCROLL_DOWN targets a third of the screen height and SCROLL_UP targets half; only the
        // second argument of updateListViewHeight is written to the layout.
        int measuredHei = mHeight / 3;
        int lastHei = mHeight / 2;
        if (direction == ScrollDirection.SCROLL_DOWN) {
            boolean isFin = updateListViewHeight(lastHei, measuredHei);
            return isFin;
        } else {
            boolean isFin = updateListViewHeight(measuredHei, lastHei);
            return isFin;
        }
    }

    /**
     * Needs at least one child in the list, so nothing happens before results arrive. It sets flag
     * when a drag passed the slop and changeHeight differs from the last applied height, then
     * applies changeHeight and returns true. It returns false when no height was applied.
     */
    private boolean updateListViewHeight(int lastHeight, int changeHeight) {
        if (locationRc != null && locationRc.getChildAt(0) != null) {
            int top = locationRc.getChildAt(0).getTop();
            if (Math.abs(touchY - downY) > mTouchSlop && flag == 0 && this.lastHeight != changeHeight) {
                flag = 1;
            }
            if (flag == 1) {
                ViewGroup.LayoutParams layoutParams = locationRc.getLayoutParams();
                layoutParams.height = changeHeight;
                locationRc.setLayoutParams(layoutParams);
                this.lastHeight = changeHeight;
                // Falls back to the search centre when no marker position has been stored yet,
                // then puts the marker back on that position after the resize.
                if (mLalng == null) {
                    mLalng = new LatLng(mLatitude, mLlongitude);
                }
                if (mMarker != null) {
                    mMarker.setPosition(mLalng);
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void loadData() {
        // Any extras switch to display mode: title and list panels hidden and the marker placed at
        // the passed point; without extras the activity is a picker.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            locationPoiLayout.setVisibility(View.GONE);
            locationTitleLayout.setVisibility(View.GONE);
            initGaoDeMap(true);
            // getDouble returns 0.0 for a missing key, so absent coordinates put the marker at
            // 0,0.
            double lat = extras.getDouble("lat");
            double lng = extras.getDouble("lng");
            setTitle("导航", true);
            mMarkerOption = new MarkerOptions().icon(BitmapDescriptorFactory
                    .fromResource(R.mipmap.icon_location_red)).draggable(true);
            mMarker = mAmap.addMarker(mMarkerOption); //移动地图相机，使中心点为marker
            mLalng = new LatLng(lat, lng);
            mMarker.setPosition(mLalng);
            // Centres the camera on the passed point at the zoom 13 set by initGaoDeMap.
            mAmap.moveCamera(CameraUpdateFactory.changeLatLng(mLalng));
        } else {
            initGaoDeMap(false);
            locationPoiLayout.setVisibility(View.VISIBLE);
            locationTitleLayout.setVisibility(View.VISIBLE);
            mAmap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
                @Override
                public void onMyLocationChange(Location location) {
                    // The handler was created in initViews, so the coordinates are stored and the
                    // search is started from the main thread.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mLatitude = location.getLatitude();
                            mLlongitude = location.getLongitude();
                            LogUtils.i(TAG, "mLatitude:" + mLatitude + "-mLlongitude:" + mLlongitude);
                            updateNearByView("");
                        }
                    });
                }
            });

            mAmap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
                @Override
                public void onCameraChange(CameraPosition cameraPosition) {
                    // While the camera moves, the marker follows its target; the first movement
                    // creates the marker, so the marker exists only after the map has moved once.
                    isItemClick = false;
                    if (mMarkerOption == null) {
                        mMarkerOption = new MarkerOptions().icon(BitmapDescriptorFactory
                                .fromResource(R.mipmap.icon_location_red)).position(cameraPosition.target).draggable(true);
                        mMarker = mAmap.addMarker(mMarkerOption);
                    } else {
                        mMarker.setPosition(cameraPosition.target);
                    }

                }

                @Override
                public void onCameraChangeFinish(CameraPosition cameraPosition) {
                    // When the camera comes to rest, its target becomes the new search centre and
                    // an empty-keyword search refreshes the list.
                    if (!isItemClick) {
                        mLalng = cameraPosition.target;
                        mLatitude = mLalng.latitude;
                        mLlongitude = mLalng.longitude;
                        updateNearByView("");
                    }
                }
            });

            mMapPoiAdapter = new MapPoiAdapter(mContext);
            locationRc.setLayoutManager(new LinearLayoutManager(mContext));
            locationRc.setAdapter(mMapPoiAdapter);
            rcExtLoading.setVisibility(View.VISIBLE);
            mMapPoiAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    if (mapNearbyInfos == null) {
                        return;
                    }
                    // Tapping the row that is already checked does nothing; any other row becomes
                    // the only checked one.
                    if (mapNearbyInfos.get(position) == null || !mapNearbyInfos.get(position).isChecked()) {
                        for (MapNearbyInfo mapNearbyInfo : mapNearbyInfos) {
                            mapNearbyInfo.setChecked(false);
                        }
                        mapNearbyInfo = mapNearbyInfos.get(position);
                        //将选择的这一个设置选中状态
                        mapNearbyInfo.setChecked(true);
                        double latitude = mapNearbyInfo.getLatitude();
                        double longitude = mapNearbyInfo.getLongitude();
                        // The marker is moved only if one exists; the selection changes either
                        // way.
                        if (mMarker != null) {
                            isItemClick = true;
                            //把marker移到所选位置
                            mLalng = new LatLng(latitude, longitude);
                            mMarker.setPosition(mLalng);
                        }
                        mMapPoiAdapter.notifyDataSetChanged();
                    }
                }
            });
            onListnerRecyclerViewSliding();
            // The search box stays hidden until the search bar is tapped in onViewClicked.
            locationSearchLayout.setVisibility(View.GONE);

            gsmMappoiSeachEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Each edit starts a new search around the current centre with the trimmed
                    // text; empty text falls back to a search by categories only.
                    String serchStr = s.toString().trim();
                    updateNearByView(serchStr);
                }
            });
        }
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void showErrorView(String error) {

    }

    public void initGaoDeMap(boolean isNavigate) {
        // Zoom 13 applies in both modes; the navigation branch in loadData only changes the camera
        // centre afterwards.
        mAmap.moveCamera(CameraUpdateFactory.zoomTo(13));
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(isNavigate ? 0 : 1);//非导航时定位一次，且将视角移动到地图中心点。
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.mipmap.icon_location_blue));// 设置小蓝点的图标
        myLocationStyle.showMyLocation(true);
        mAmap.setMyLocationStyle(myLocationStyle);
        mAmap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位
        UiSettings uiSettings = mAmap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);//地图放大缩小按钮
        uiSettings.setScaleControlsEnabled(false);//地图比例尺控件
    }


    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        map.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        map.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        map.onDestroy();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        map.onSaveInstanceState(outState);
    }


    /**
     * Builds a query from the keyword and the fixed category list, asks for page 1 with 10
     * results, limits it to 5000 m around the stored centre and starts it asynchronously. The
     * callback replaces the whole list and preselects its first row.
     */
    private void updateNearByView(String searchStr) {
        String searchTag = "汽车服务|汽车销售|汽车维修|摩托车服务|餐饮服务|购物服务|生活服务|体育休闲服务|医疗保健服务|住宿服务|风景名胜|商务住宅|政府机构及社会团体|科教文化服务|交通设施服务|金融保险服务|公司企业|道路附属设施|地名地址信息|公共设施";
        PoiSearch.Query query = new PoiSearch.Query(searchStr, searchTag, "");
        int pageSize = 10;
        query.setPageSize(pageSize);
        currentPage = 1;
        query.setPageNum(currentPage);

        PoiSearch poiSearch = new PoiSearch(this, query);
        //bound中参数，第一个参数是中心点坐标，第二个参数是以中心点的范围 单位为 米
        if (mLatitude == 0 || mLlongitude == 0) {
            // Before the first location fix or camera stop both coordinates are still 0, so no
            // search is sent.
            return;
        }
        PoiSearch.SearchBound searchBound = new PoiSearch.SearchBound(new LatLonPoint(mLatitude, mLlongitude), 5000);
        poiSearch.setBound(searchBound);
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int i) {
                // A null result shows a toast but leaves the list and the loading indicator as
                // they were.
                if (poiResult == null) {
                    IToast.show("定位失败");
                }
                LogUtils.i(TAG, "poiResult:" + poiResult + "-i：" + i);
                // An empty result also leaves the previous list in place, and on the first search
                // the progress bar stays visible.
                if (poiResult != null && poiResult.getPois().size() > 0) {
                    mapNearbyInfos = new ArrayList<>();
                    List<PoiItem> pois = poiResult.getPois();
                    MapNearbyInfo mapNearbyInfo = new MapNearbyInfo();
                    for (int j = 0; j < pois.size(); j++) {
                        PoiItem poiItem = pois.get(j);
                        mapNearbyInfo = new MapNearbyInfo(poiItem.getTitle(), poiItem.getSnippet());
                        mapNearbyInfo.setLongitude(poiItem.getLatLonPoint().getLongitude());
                        mapNearbyInfo.setLatitude(poiItem.getLatLonPoint().getLatitude());
                        mapNearbyInfo.setDestance(poiItem.getDistance());
                        mapNearbyInfo.setPoi(poiItem.getTitle());
                        // Preselecting the first row lets confirm work without a tap; the outer
                        // field is assigned because the local variable hides it.
                        if (j == 0) {
                            mapNearbyInfo.setChecked(true);
                            MapLocationActivity.this.mapNearbyInfo = mapNearbyInfo;
                        }
                        mapNearbyInfos.add(mapNearbyInfo);
                    }
                    // setNewData replaces the adapter contents with the new list, so earlier
                    // checked states are dropped.
                    mMapPoiAdapter.setNewData(mapNearbyInfos);
                    locationRc.setVisibility(View.VISIBLE);
                    rcExtLoading.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {
            }
        });
        poiSearch.searchPOIAsyn();
    }


    @OnClick({R.id.location_confirm_tv, R.id.location_cancel_tv, R.id.item_mappoi_search_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.location_confirm_tv:
                // Confirm needs a selection, which exists only after a search returned at least
                // one result.
                if (mapNearbyInfo != null) {
                    getMapPicture();
                } else {
                    IToast.show("请选择位置");
                }
                break;
            case R.id.location_cancel_tv:
                finish();
                break;
            case R.id.item_mappoi_search_layout:
                // Forcing flag to 1 makes updateListViewHeight expand the list without any drag,
                // provided the list has a child; it is cleared right after so the next drag starts
                // fresh.
                flag = 1;
                handleScrollState(ScrollDirection.SCROLL_UP);
                flag = 0;
                // Swaps the search bar for the edit field, whose watcher then drives searches.
                itemMappoiSearchLayout.setVisibility(View.GONE);
                locationSearchLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * The screenshot arrives asynchronously; the single-argument callback saves it and finishes
     * with the result.
     */
    private void getMapPicture() {
        mAmap.getMapScreenShot(new AMap.OnMapScreenShotListener() {
            @Override
            public void onMapScreenShot(Bitmap bitmap, int i) {
            }

            @Override
            public void onMapScreenShot(Bitmap bitmap) {
                try {
                    String localPath = PathConstants.IMAGE_BASE_DIR;
                    // The timestamp has one-second resolution, so two screenshots in the same
                    // second get the same name and the later one replaces the file.
                    String imageName = "mapImage_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) + ".png";
                    String location = localPath + File.separator + imageName;
                    FileOutputStream fos = new FileOutputStream(location);
                    boolean b = false;

                    // PNG is lossless, so the quality value 100 has no effect.
                    b = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);

                    try {
                        fos.flush();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // A failed compression shows a toast and keeps the activity open, and a
                    // FileNotFoundException is only logged, so no result is set in either case.
                    if (b) {
                        Intent intent = new Intent();
                        intent.putExtra("MapNearbyInfo", mapNearbyInfo);
                        intent.putExtra("imagelocaPath", location);
                        // The result is set before onBackPressed so that the caller receives code
                        // 10001 with the selection and the image path.
                        setResult(10001, intent);
                        onBackPressed();
                    } else {
                        Toast.makeText(mContext, "截屏失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
