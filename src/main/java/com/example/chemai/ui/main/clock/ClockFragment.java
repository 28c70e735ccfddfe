/*
 * Shows a map on which location-tagged posts ("clocks") are fetched around a position and drawn as
 * clustered markers. The user can locate themselves, search a place, open filtered lists and
 * publish a new post from it. The fragment is the view side of a presenter: click handlers and map
 * callbacks fill the presenter's parameter map and call it, and the presenter answers through the
 * *Success callbacks, which either feed the cluster overlay or open one of three bottom dialogs.
 * These paths share state through fields: the last fix (mLocationlatLng), the settled camera
 * centre (amapCameraLatlng), the zoom (mZomm) and one-shot flags such as followMove and
 * releaseClock. A successful fix must arrive before any path that reads mLocationlatLng, such as
 * the publish dialog or getRandClock(null).
 */
package com.example.chemai.ui.main.clock;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.example.chemai.R;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.base.BaseMvpFragment;
import com.example.chemai.data.configconstant.Constants;
import com.example.chemai.data.entity.AccountInfo;
import com.example.chemai.data.entity.ClockDetailBean;
import com.example.chemai.data.entity.LocationMessageBean;
import com.example.chemai.data.entity.PublishClockBean;
import com.example.chemai.ui.main.MainActivity;
import com.example.chemai.ui.main.clock.clockdialog.BottomClockListDialog;
import com.example.chemai.ui.main.clock.clockdialog.BottomClockPublishDialog;
import com.example.chemai.ui.main.clock.clockdialog.BottomLocationMessageListDialog;
import com.example.chemai.ui.main.clock.clockdialog.callback.ClockListContract;
import com.example.chemai.ui.main.clock.poisearch.PoiSearchActivity;
import com.example.chemai.ui.main.mine.authencation.WnerAuthencationActivity;
import com.example.chemai.ui.main.mine.setting.realname.RealNameActivity;
import com.example.chemai.utils.AppUtil;
import com.example.chemai.utils.IToast;
import com.example.chemai.utils.ImageUtil;
import com.example.chemai.utils.IntentUtils;
import com.example.chemai.utils.LogUtils;
import com.example.chemai.utils.OpenPictureSelectUtils;
import com.example.chemai.utils.PermissionUtils;
import com.example.chemai.utils.ScreenUtils;
import com.example.chemai.utils.TextUtil;
import com.example.chemai.widget.ImageDialog;
import com.example.chemai.widget.location.entity.MapNearbyInfo;
import com.example.chemai.widget.location.marker.amap.RegionItem;
import com.example.chemai.widget.location.marker.cluster.ClusterClickListener;
import com.example.chemai.widget.location.marker.cluster.ClusterItem;
import com.example.chemai.widget.location.marker.cluster.ClusterOverlay;
import com.example.chemai.widget.location.marker.cluster.ClusterRender;
import com.github.ielse.imagewatcher.ImageWatcher;
import com.luck.picture.lib.entity.LocalMedia;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * The implemented interfaces split the work. LocationSource lets the map start and stop the
 * location client through activate/deactivate. AMapLocationListener receives the fixes. The camera
 * and cluster interfaces let the overlay report map moves and taps and ask for marker backgrounds.
 * PublishContract receives the text and image from the publish dialog.
 */
public class ClockFragment extends BaseMvpFragment<ClockContract.presenter> implements ClockContract.View, LocationSource
        , View.OnClickListener, AMapLocationListener, AMap.OnCameraChangeListener, AMap.OnMarkerClickListener
        , ClusterRender, ClusterClickListener, BottomClockPublishDialog.PublishContract {

    String TAG = ClockFragment.class.getName();

    /**
     * Inflated only once and then kept, so a second onCreateView returns the same view and does
     * not rebuild the map or re-attach listeners.
     */
    private View mView;
    private MapView mMapView;
    private TextView mSearchText;
    private Button mPublishBtn;

    /**
     * Set by activate and cleared by deactivate; while it is null, onLocationChanged drops every
     * fix.
     */
    private OnLocationChangedListener mLocationListener;//定位监听器
    private AMap mMap;
    private MyLocationStyle myLocationStyle;//定位样式类
    /**
     * When true, the next successful fix recentres the camera and resets the filter buttons; any
     * camera movement reported by onCameraChange sets it back to false.
     */
    private boolean followMove = true;

    private ImageView mLocationBtn;

    /**
     * Created lazily in activate and destroyed and nulled in deactivate; startLocation() and the
     * locate button do nothing while it is null.
     */
    private AMapLocationClient mlocationClient = null;
    private AMapLocationClientOption mLocationOption = null;

    /**
     * One-shot flag set by the publish button: the next fix opens the camera for a post photo and
     * then clears it.
     */
    private boolean releaseClock = false;
    /**
     * Last successful fix; stays null until the first one, and publishing, showPublishDialog and
     * getRandClock(null) all read it directly.
     */
    private LatLng mLocationlatLng;
    private UiSettings mUiSettings;

    private int width, height;
    private View mReaderView;
    /**
     * Marker for the post the user just published; created on the first publish after the avatar
     * image loads, then reused, and hidden again after each fix or deletion.
     */
    private Marker marker;
    private BottomClockPublishDialog mClockPublishDialog;
    private AccountInfo mAccountInfo;
    private String mAddress;
    private String mLocationCity;
    /**
     * Set just before setPoiSearchBack moves the camera, so the camera-finish callback for that
     * move keeps the search marker visible; the callback then clears it.
     */
    private boolean mPoiSearchMarkerDelete;
    /**
     * Red marker at the place chosen in the place search; created once, then moved and shown again
     * for later searches.
     */
    private Marker mPoiSearchMarker;

    private ImageView mHotImg, mpraiceImg, mcarImg, mpepleImg;
    private BottomClockListDialog mClockListDialog;
    private ImageWatcher imageWatcher;
    /**
     * Lazy-load guards: initData does its work only once, and only after the view exists
     * (isPrepared) and the fragment is shown (isVisible); isVisible also gates location error
     * toasts.
     */
    private boolean mHasLoadedOnce;
    private boolean isVisible;
    private boolean isPrepared;
    private ImageDialog.Builder mCarIsAuthDialog;

    private ScaleAnimation mScaleAnimation;
    private RotateAnimation mRotateAnimation;
    private String mOssImgPath;
    /**
     * Item the user asked to look at from the list dialog; added once to the next random-list
     * result so it appears on the map, then cleared.
     */
    private RegionItem mLookRegionItem;
    /**
     * Draws the fetched items as clusters; a new overlay is built on every initMap call.
     */
    private ClusterOverlay mClusterOverlay;
    /**
     * True only for a "load more" request on the user's own posts, so showDialog appends rather
     * than replaces; showDialog resets it after each result.
     */
    private boolean mMyReleaseLoadMore;
    private BottomLocationMessageListDialog mLocationMessageListDialog;
    /**
     * When true and the message dialog is already attached, new results are appended to it.
     */
    private boolean mLocationMessageLoadMore;
    private final String TYPE_MERCHANT = "02";
    private final String TYPE_USER = "01";
    /**
     * Cluster radius in dp; initMap converts it to pixels for the overlay.
     */
    private int clusterRadius = 50;
    private final LatLng centerLocation = new LatLng(31.206078, 121.602948);
    /**
     * Cache of marker background drawables, keyed by an int, so the resource is loaded only once.
     */
    private Map<Integer, Drawable> mBackDrawAbles = new HashMap<>();

    /**
     * The image viewer can be supplied here; with the no-argument constructor it stays null until
     * onCreateView fetches it from the host MainActivity.
     */
    public ClockFragment(ImageWatcher imageWatcher) {
        this.imageWatcher = imageWatcher;
    }

    public ClockFragment() {
    }

    /**
     * Last known zoom level, starting at 15; it is sent with the map searches and compared in
     * onCameraChangeFinish to tell a pan from a zoom.
     */
    private float mZomm = 15;
    /**
     * Settled centre of the map used for area searches; null until the first followed fix or the
     * first pan that keeps the zoom, and the refresh, same-car and random paths skip their request
     * while it is null.
     */
    private LatLng amapCameraLatlng;
    /**
     * Arguments for refreshButtonSelect: each selects one filter icon; NULL_TYPE, which matches no
     * case, clears them all.
     */
    private final int HOT_TYPE = 1;
    private final int PRAICE_TYPE = 2;
    private final int CAR_TYPE = 3;
    private final int PEPLE_TYPE = 4;
    private final int NULL_TYPE = 0;
    /**
     * Used when the list dialog closes: clears the filter icons but leaves the car icon as it was.
     */
    private final int CLOCK_CLOSE_DIALOG = 5;

    /**
     * Builds the view and map only on the first call and returns the cached view afterwards.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (null == mView) {
            if (imageWatcher == null) {
                // This cast requires the host activity to be MainActivity whenever no image viewer
                // was passed in.
                imageWatcher = ((MainActivity) mContext).getImageWatcher();
            }
            mView = inflater.inflate(R.layout.fragment_clock_layout, container, false);
            mAccountInfo = BaseApplication.getInstance().getmAccountInfo();
            mMapView = mView.findViewById(R.id.clock_mapview);
            // The MapView must receive onCreate with the saved state before getMap is used in
            // initView.
            mMapView.onCreate(savedInstanceState);

            mLocationBtn = mView.findViewById(R.id.clock_location_self_button);
            mLocationBtn.setOnClickListener(this);

            mSearchText = mView.findViewById(R.id.clock_location_search_text);
            mSearchText.setOnClickListener(this);

            mPublishBtn = mView.findViewById(R.id.clock_location_publish_btn);
            mPublishBtn.setOnClickListener(this);

            mView.findViewById(R.id.clock_publisher_layout).setOnClickListener(this);
            mView.findViewById(R.id.clock_refresh_data_btn).setOnClickListener(this);
            mView.findViewById(R.id.clock_car_layout).setOnClickListener(this);
            mView.findViewById(R.id.clock_lick_layout).setOnClickListener(this);
            mView.findViewById(R.id.clock_hot_layout).setOnClickListener(this);
            mView.findViewById(R.id.clock_location_random_button).setOnClickListener(this);
            mView.findViewById(R.id.clock_location_message_layout).setOnClickListener(this);
            mReaderView = mView.findViewById(R.id.clock_location_unreader_img);
            mHotImg = mView.findViewById(R.id.clock_hot_img);
            mpraiceImg = mView.findViewById(R.id.clock_praice_img);
            mcarImg = mView.findViewById(R.id.clock_car_img);
            mpepleImg = mView.findViewById(R.id.clock_peple_img);
            // The map is set up first, then isPrepared is set, so that initData's guard sees the
            // view as ready.
            initView();
            isPrepared = true;
            initData();

            DisplayMetrics metrics = new DisplayMetrics();

            width = metrics.widthPixels;
            height = metrics.heightPixels;

        }
        return mView;
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    /**
     * Clears the hot, like and people icons, clears car unless the type is CLOCK_CLOSE_DIALOG,
     * then selects the icon for the type; for example CAR_TYPE leaves only the car icon selected,
     * and NULL_TYPE leaves none.
     */
    private void refreshButtonSelect(int type) {

        mHotImg.setSelected(false);
        if (type != CLOCK_CLOSE_DIALOG) {
            mcarImg.setSelected(false);
        }
        mpraiceImg.setSelected(false);
        mpepleImg.setSelected(false);
        switch (type) {
            case HOT_TYPE:
                mHotImg.setSelected(true);
                break;
            case PRAICE_TYPE:
                mpraiceImg.setSelected(true);
                break;
            case CAR_TYPE:
                mcarImg.setSelected(true);
                break;
            case PEPLE_TYPE:
                mpepleImg.setSelected(true);
                break;
        }
    }

    @Override
    protected ClockPresenter initPresenter() {
        return new ClockPresenter();
    }

    @Override
    public void initView() {
        initMap();
    }

    /**
     * Called from initView and again from startLocation; the map, location style and UI settings
     * are reused when already set, but the cluster overlay is recreated each time.
     */
    private void initMap() {
        if (mMap == null) {
            mMap = mMapView.getMap();
        }
        if (myLocationStyle == null) {
            myLocationStyle = new MyLocationStyle();
        }
        myLocationStyle.myLocationType(0);
        myLocationStyle.showMyLocation(false);
        mMap.setMyLocationStyle(myLocationStyle);
        // With this fragment as location source and my-location enabled, the map calls activate,
        // which starts the location client.
        mMap.setLocationSource(this);
        mMap.moveCamera(CameraUpdateFactory.zoomTo(mZomm));
        mMap.setMapType(3);
        if (mUiSettings == null) {
            mUiSettings = mMap.getUiSettings();
        }
        mUiSettings.setGestureScaleByMapCenter(true);
        mUiSettings.setZoomControlsEnabled(false);
        mUiSettings.setMyLocationButtonEnabled(false);
        mUiSettings.setLogoBottomMargin(-ScreenUtils.dip2px(mContext, 20));
        mUiSettings.setTiltGesturesEnabled(false);
        mUiSettings.setScaleControlsEnabled(true);
        mUiSettings.isScaleControlsEnabled();
        mUiSettings.setRotateGesturesEnabled(false);
        mMap.setMyLocationEnabled(true);
        // 50 dp becomes a pixel radius for the overlay; the overlay then calls back here for
        // marker backgrounds (getDrawAble), camera changes and cluster taps.
        mClusterOverlay = new ClusterOverlay(mMap, null, ScreenUtils.dip2px(mContext, clusterRadius), mContext);
        mClusterOverlay.setClusterRenderer(this);
        mClusterOverlay.setCameralistener(this);
        mClusterOverlay.setOnClusterClickListener(this);
    }

    /**
     * Handles a place picked in the place search: moves the camera there, shows the red marker at
     * that spot and loads posts around it.
     */
    public void setPoiSearchBack(MapNearbyInfo mapNearbyInfo) {
        // Must be set before moveCamera so the camera-finish callback for this move keeps the
        // marker visible.
        mPoiSearchMarkerDelete = true;
        LatLng amapCameraLatlng = new LatLng(mapNearbyInfo.getLatitude(), mapNearbyInfo.getLongitude());
        mMap.moveCamera(CameraUpdateFactory.changeLatLng(amapCameraLatlng));
        if (mPoiSearchMarker == null) {
            MarkerOptions pendingMarker = new MarkerOptions();
            pendingMarker.position(amapCameraLatlng);
            pendingMarker.draggable(false);
            pendingMarker.title("");
            pendingMarker.icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_location_red));
            mPoiSearchMarker = mMap.addMarker(pendingMarker);
        } else {
            mPoiSearchMarker.setPosition(amapCameraLatlng);
            mPoiSearchMarker.setVisible(true);
        }
        // Searches around the chosen place rather than around the user's own fix.
        getRandClock(amapCameraLatlng);
    }

    @Override
    public void poiSearchSucsses(List<MapNearbyInfo> mapNearbyInfos) {

    }

    /**
     * Receives the photo taken for a new post and opens the publish dialog with it.
     */
    public void setPublishPicture(LocalMedia localMedia) {
        showPublishDialog(localMedia);
    }

    /**
     * Shows or hides the unread badge on the location-message button; it is ignored until the view
     * exists.
     */
    public void setLocationState(boolean isShow) {
        if (mReaderView != null) {
            mReaderView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Restarts location from outside: the map is set up again, and the locate button is clicked,
     * but only if a location client already exists.
     */
    public void startLocation() {
        if (mlocationClient != null) {
            initMap();
            if (mLocationBtn != null) {
                // performClick runs the locate branch of onClick, including its fast-click guard
                // and permission check.
                mLocationBtn.performClick();
            }
        }
    }

    /**
     * Creates the publish dialog once and reuses it; it needs a prior fix, because it reads
     * mLocationlatLng.
     */
    private void showPublishDialog(LocalMedia localMedia) {
        if (mClockPublishDialog == null) {
            mClockPublishDialog = BottomClockPublishDialog.newInstance();
            mClockPublishDialog.setPublishContract(this);
        }
        // Set again on every show, so the dialog uses the latest fix and POI name.
        mClockPublishDialog.setLocation(mLocationlatLng.latitude, mLocationlatLng.longitude, mAddress);
        mClockPublishDialog.setLocalMedia(localMedia);
        mClockPublishDialog.show(getChildFragmentManager(), "publish_clock");
    }

    @Override
    public void initData() {
        // Returns unless the view is ready, the fragment is visible and nothing has loaded yet;
        // after the first pass, mHasLoadedOnce blocks all later calls.
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }
        mHasLoadedOnce = true;
        LogUtils.i(TAG, "initData");
    }

    /**
     * Tracks visibility for pagers that use visible hints; onHiddenChanged covers show and hide
     * transactions.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isVisible = true;
        } else {
            isVisible = false;
        }
    }

    /**
     * Each time the fragment is shown again, the location permission is checked or requested.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            isVisible = true;
            PermissionUtils.getLocationPermisstion(getActivity());
        } else {
            isVisible = false;
        }
    }


    /**
     * Besides the toast, it stops the loading indicators of both dialogs, so that a failed request
     * does not leave them spinning.
     */
    @Override
    public void showErrorMsg(String msg) {
        IToast.show(msg);
        if (mClockPublishDialog != null) {
            mClockPublishDialog.dismissLoadingView();
        }
        if (mClockListDialog != null) {
            mClockListDialog.dismissLoadingView();
        }
    }

    @Override
    public void showErrorView(String errorViewHint) {

    }

    @Override
    public void dismissLoadingDialog() {
        super.dismissLoadingDialog();
    }

    @Override
    public void showLoadingDialog() {
        super.showLoadingDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        //在fragment执行onResume时执行mMapView.onResume ()，实现地图生命周期管理
        mMapView.onResume();
    }

    /**
     * The MapView does not follow the fragment lifecycle by itself, so pause and saved state are
     * forwarded to it here.
     */
    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * Unregisters this fragment from the default EventBus before the view is torn down.
     */
    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * The map reference is cleared first, then the MapView is destroyed.
     */
    @Override
    public void onDestroy() {
        mMap = null;
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Called by the map when my-location is enabled; it keeps the map's listener and builds and
     * starts the client only if none exists, so repeated activations do not create a second
     * client.
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        mLocationListener = onLocationChangedListener;
        if (mlocationClient == null) {
            //初始化定位
            mlocationClient = new AMapLocationClient(mContext);
            //初始化定位参数
            mLocationOption = new AMapLocationClientOption();
            //设置定位回调监听
            mlocationClient.setLocationListener(this);
            //设置定位模式为Hight_Accuracy高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
            mLocationOption.setMockEnable(false);
            // Each startLocation call produces a single fix, so the locate, publish and restart
            // paths each call startLocation again to get a new one.
            mLocationOption.setOnceLocation(true);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        }

    }

    /**
     * Stops and destroys the client and drops both references; a later activate builds a new one.
     */
    @Override
    public void deactivate() {
        mLocationListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    /**
     * Each branch first returns on a fast repeat click; the branches that need position also
     * require the permission helper to report true.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clock_location_search_text:
                if (AppUtil.isFastClick()) {
                    return;
                }
                if (PermissionUtils.getLocationPermisstion(getActivity())) {
                    // The city comes from the last fix, so the place search cannot open before a
                    // successful fix.
                    if (!TextUtil.isEmpty(mLocationCity)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("city", mLocationCity);
                        IntentUtils.startActivityForResult(getActivity(), PoiSearchActivity.class, bundle, Constants.CLOCK_POI_SEARCH_RESULT);
                    } else {
                        IToast.show("无法定位当前城市！");
                    }
                }
                break;
            case R.id.clock_location_self_button:   //定位
                if (AppUtil.isFastClick()) {
                    return;
                }
                if (PermissionUtils.getLocationPermisstion(getActivity())) {
                    if (mlocationClient != null) {
                        followMove = true;
                        mlocationClient.startLocation();
                    }
                }
                break;
            case R.id.clock_publisher_layout:
                if (AppUtil.isFastClick()) {
                    return;
                }
                // Starts the user's own list again at page 1, with load-more off, so the result
                // replaces any list already shown.
                refreshButtonSelect(PEPLE_TYPE);
                mMyReleasePagenum = 1;
                mMyReleaseLoadMore = false;
                getMyClock(mMyReleasePagenum);
                break;
            case R.id.clock_car_layout:
                if (AppUtil.isFastClick()) {
                    return;
                }
                // Same-car search needs car-owner verification; any value other than 1 opens the
                // verification prompt instead.
                if (mAccountInfo.getIs_car_auth() != 1) {
                    OpenCarAuthDialog();
                } else {
                    if (PermissionUtils.getLocationPermisstion(getActivity())) {
                        refreshButtonSelect(CAR_TYPE);
                        getSameCar();
                    }
                }
                break;
            case R.id.clock_lick_layout:
                if (AppUtil.isFastClick()) {
                    return;
                }
                refreshButtonSelect(PRAICE_TYPE);
                getLikeMax();
                break;
            case R.id.clock_hot_layout:
                if (AppUtil.isFastClick()) {
                    return;
                }
                refreshButtonSelect(HOT_TYPE);
                getHotMax();
                break;
            case R.id.clock_location_random_button:
                if (AppUtil.isFastClick()) {
                    return;
                }
                refreshButtonSelect(NULL_TYPE);
                getRandomClock();
                break;
            case R.id.clock_refresh_data_btn:
                if (AppUtil.isFastClick()) {
                    return;
                }
                if (PermissionUtils.getLocationPermisstion(getActivity())) {
                    refreshButtonSelect(NULL_TYPE);
                    // The icon spins and a search runs only once a map centre is known.
                    if (amapCameraLatlng != null) {
                        view.startAnimation(getRotateAnimation());
                        getRandClock(amapCameraLatlng);
                    }
                }
                break;
            case R.id.clock_location_publish_btn:
                if (AppUtil.isFastClick()) {
                    return;
                }
                // Publishing first requires an earlier fix, then asks for a new one;
                // onLocationChanged sees releaseClock and opens the camera.
                if (PermissionUtils.getLocationPermisstion(getActivity())) {
                    if (mLocationlatLng != null) {
                        followMove = true;
                        releaseClock = true;
                        mlocationClient.startLocation();
                    }
                }
                break;
            case R.id.clock_location_message_layout:    //位置消息
                if (AppUtil.isFastClick()) {
                    return;
                }
                // Always asks for page 1 here; later pages come from the dialog's load-more
                // callback.
                mLocationMessagePagenum = 1;
                getLocationMessage(mLocationMessagePagenum);
                break;
        }
    }

    /**
     * Builds the prompt once and shows a new build of it on each call; its button sends users who
     * have not passed real-name checks (is_auth 0) to that first, and everyone else to car-owner
     * verification.
     */
    public void OpenCarAuthDialog() {
        if (mCarIsAuthDialog == null) {
            mCarIsAuthDialog = new ImageDialog.Builder(mContext);
            mCarIsAuthDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mAccountInfo.getIs_auth() == 0) {
                        Bundle mBundle = new Bundle();
                        mBundle.putString("type", RealNameActivity.REALNAME_TYPE);
                        IntentUtils.startActivity(mContext, RealNameActivity.class, mBundle);
                    } else {
                        IntentUtils.startActivity(mContext, WnerAuthencationActivity.class);
                    }
                }
            });
        }
        mCarIsAuthDialog.build().start();
    }

    /**
     * 定位结果回调函数
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Fixes that arrive after deactivate has cleared the listener are ignored.
        if (mLocationListener == null || amapLocation == null) {
            return;
        }

        if (amapLocation != null
                && amapLocation.getErrorCode() == 0) {

            // On success, stores the fix and moves the blue self marker there, creating it on the
            // first fix only.
            mLocationlatLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
            if (locationMarker == null) {
                locationMarker = mMap.addMarker(new MarkerOptions().position(mLocationlatLng).icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_location_blue)));
            } else {
                locationMarker.setPosition(mLocationlatLng);
            }
            mLocationCity = amapLocation.getCity();
            mAddress = amapLocation.getPoiName();
            // Recentring happens only for fixes the user asked for; after a pan, followMove is
            // false and the camera stays put.
            if (followMove) {
                amapCameraLatlng = mLocationlatLng;
                mMap.animateCamera(CameraUpdateFactory.newLatLng(amapCameraLatlng));
                refreshButtonSelect(NULL_TYPE);
                // One-shot: the camera for the post photo opens once, and then the flag is
                // cleared.
                if (releaseClock) {
                    OpenPictureSelectUtils.startCamera(getActivity());
                    releaseClock = false;
                }
            }
            // Runs on every successful fix, whether or not the camera follows, and searches around
            // the fix itself.
            getRandClock(null);
            // Hides the marker of the just-published post after the next fix.
            if (marker != null) {
                marker.setVisible(false);
            }
        } else {
            String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
            LogUtils.i(TAG, errText);
            String msg = "定位失败";
            // Known error codes get a specific hint appended; any other code keeps the generic
            // message.
            switch (amapLocation.getErrorCode()) {
                case 4:
                    msg = "定位失败" + ",网络访问超时";
                    break;
                case 5:
                    msg = "定位失败" + ",请稍后再试";
                    break;
                case 2:
                    msg = "定位失败" + ",请重新尝试";
                    break;
                case 12:
                    msg = "定位失败" + ",请开启定位服务";
                    break;
                case 3:
                    msg = "定位失败" + ",网络连接不安全，请检查";
                    break;
                case 9:
                    msg = "定位失败" + ",请重新启动定位";
                    break;
                case 14:
                    msg = "定位失败" + ",请到开阔的露天场所再次尝试";
                    break;
                case 11:
                    msg = "定位失败" + ",请检查SIM卡是否安装";
                    break;
                case 18:
                    msg = "定位失败" + ",建议手机关闭飞行模式，并打开WIFI开关";
                    break;
                case 19:
                    msg = "定位失败" + ",建议手机插上sim卡，打开WIFI开关";
                    break;
            }
            // The toast is shown only while the fragment is visible, so fixes that fail in the
            // background stay silent.
            if (isVisible) {
                IToast.show(msg);
            }
        }

    }

    /**
     * A null location means "use the last fix", which then must exist. The zoom is sent as an int,
     * so 15.7 is sent as 15.
     */
    private void getRandClock(LatLng location) {
        HashMap<String, Object> params = mPresenter.getParams();
        params.put("user_uuid", mAccountInfo.getUuid());
        params.put("longitude", location == null ? mLocationlatLng.longitude : location.longitude);
        params.put("latitude", location == null ? mLocationlatLng.latitude : location.latitude);
        params.put("zoom", (int) mZomm);
        mPresenter.getRandList(params);
    }

    private int mMyReleasePagenum = 1;

    /**
     * The parameter shadows the page field; callers pass the field's current value.
     */
    private void getMyClock(int mMyReleasePagenum) {
        HashMap<String, Object> params = mPresenter.getParams();
        params.put("user_uuid", mAccountInfo.getUuid());
        params.put("page", mMyReleasePagenum);
        mPresenter.getMyClock(params);
    }

    private void getLikeMax() {
        HashMap<String, Object> params = mPresenter.getParams();
        params.put("user_uuid", mAccountInfo.getUuid());
        mPresenter.getLikeMaxClock(params);
    }

    /**
     * With no known map centre, it returns without a request, even though user_uuid was already
     * put.
     */
    private void getSameCar() {
        HashMap<String, Object> params = mPresenter.getParams();
        params.put("user_uuid", mAccountInfo.getUuid());
        if (amapCameraLatlng == null) {
            return;
        }
        params.put("longitude", amapCameraLatlng.longitude);
        params.put("latitude", amapCameraLatlng.latitude);
        // Unlike getRandClock, this sends the zoom as a float, so 15.7 stays 15.7.
        params.put("zoom", mZomm);
        mPresenter.getSameCarClock(params);
    }

    private void getHotMax() {
        HashMap<String, Object> params = mPresenter.getParams();
        params.put("user_uuid", mAccountInfo.getUuid());
        mPresenter.getHotMaxclock(params);
    }

    /**
     * Asks for a random post near the map centre; the result opens the list dialog with its map
     * option on.
     */
    private void getRandomClock() {
        if (amapCameraLatlng == null) {
            return;
        }
        HashMap<String, Object> params = mPresenter.getParams();
        params.put("user_uuid", mAccountInfo.getUuid());
        params.put("longitude", amapCameraLatlng.longitude);
        params.put("latitude", amapCameraLatlng.latitude);
        params.put("zoom", mZomm);
        mPresenter.getRandomClock(params);
    }

    private int mLocationMessagePagenum = 1;

    private void getLocationMessage(int page) {
        HashMap<String, Object> params = mPresenter.getParams();
        params.put("user_uuid", mAccountInfo.getUuid());
        params.put("page", page);
        mPresenter.getLocationMessage(params);
    }

    private void deleteMyClock(String clockId) {
        HashMap<String, Object> params = mPresenter.getParams();
        params.put("user_uuid", mAccountInfo.getUuid());
        params.put("id", clockId);
        mPresenter.deleteMyClock(params);
    }

    private void likeClock(String clockId) {
        HashMap<String, Object> params = mPresenter.getParams();
        params.put("user_uuid", mAccountInfo.getUuid());
        params.put("id", clockId);
        mPresenter.LikeClock(params);
    }

    /**
     * Any camera motion, whether by the user or by code, stops the camera from following later
     * fixes.
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        followMove = false;
    }


    /**
     * Tells a pan from a zoom by comparing the old zoom with the new one. At zoom 15, a pan
     * settles at 15, so the centre is stored and a search runs. A pinch from 15 to 16 runs no
     * search and only records 16 for the next comparison.
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        if (mZomm == cameraPosition.zoom) {
            amapCameraLatlng = cameraPosition.target;
            getRandClock(amapCameraLatlng);
        }
        refreshButtonSelect(NULL_TYPE);
        // Reads the zoom from the map itself, after the search above used the old value.
        mZomm = mMap.getCameraPosition().zoom;
        LogUtils.i(TAG, "缩放等级：" + mZomm);
        // The search marker survives only the camera move that setPoiSearchBack started; the next
        // move that is not flagged hides it.
        if (!mPoiSearchMarkerDelete) {
            if (mPoiSearchMarker != null) {
                mPoiSearchMarker.setVisible(false);
            }
        }
        mPoiSearchMarkerDelete = false;
    }

    private Marker locationMarker;

    /**
     * Returning false lets the map apply its own default click handling for the marker.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    /**
     * The index is not used: every call returns the same drawable, cached under key 1 after the
     * first load.
     */
    @Override
    public Drawable getDrawAble(int i) {
        Drawable drawable = mBackDrawAbles.get(1);
        if (drawable == null) {
            drawable = mContext.getResources().getDrawable(R.mipmap.marker_merchant_bg);
            mBackDrawAbles.put(1, drawable);
        }
        return drawable;
    }


    /**
     * A cluster tap sends all item ids in one detail request; a tap on a single marker with a
     * RegionItem object, such as the user's own published marker, sends that one id.
     */
    @Override
    public void onClick(Marker marker, List<ClusterItem> list) {
        if (list != null) {
            Iterator iterator = list.iterator();
            StringBuffer sb = new StringBuffer();
            while (iterator.hasNext()) {
                ClusterItem data = (ClusterItem) iterator.next();
                int id = data.getId();
                // Adds a comma only before ids after the first: ids 3, 7, 9 give "3,7,9".
                sb.append(sb.length() != 0 ? "," + id : id + "");
            }
            HashMap<String, Object> params = mPresenter.getParams();
            params.put("user_uuid", mAccountInfo.getUuid());
            params.put("ids", sb.toString());
            mPresenter.getPunchdetail(params);
        } else {
            if (marker.getObject() instanceof RegionItem) {
                RegionItem regionItem = (RegionItem) marker.getObject();
                HashMap<String, Object> params = mPresenter.getParams();
                params.put("user_uuid", mAccountInfo.getUuid());
                params.put("ids", regionItem.getId());
                mPresenter.getPunchdetail(params);
            }
        }
    }

    /**
     * Creates the message dialog once; if it is already attached, the new page is appended when
     * load-more is on, and otherwise the data is set and the dialog is shown under the tag
     * "message_list".
     */
    private void showLocationMessageDialog(List<LocationMessageBean> bean) {
        if (mLocationMessageListDialog == null) {
            mLocationMessageListDialog = BottomLocationMessageListDialog.newInstance();
            // Only load-more does anything in this contract: it asks for the next page and marks
            // the result to be appended.
            mLocationMessageListDialog.setContract(new ClockListContract() {

                @Override
                public void getRandomClock() {

                }

                @Override
                public void GoLook(RegionItem regionItem) {

                }

                @Override
                public void getLoadmore() {
                    mLocationMessagePagenum++;
                    mLocationMessageLoadMore = true;
                    getLocationMessage(mLocationMessagePagenum);
                }

                @Override
                public void onDeleteMyRelease(String clockId) {

                }

                @Override
                public void LikeClock(String clockId) {

                }

                @Override
                public void DialogDismiss() {

                }

                @Override
                public void onDeleteMyReleaseSuccess() {

                }

                @Override
                public void openPictrue(ImageView imageView, String imgUrl) {

                }
            });
        }
        if (getChildFragmentManager().findFragmentByTag("message_list") != null) {
            if (mLocationMessageLoadMore) {
                mLocationMessageListDialog.loadMoreData(bean);
            }
        } else {
            mLocationMessageListDialog.setLocationMessageData(bean);
            mLocationMessageListDialog.show(getChildFragmentManager(), "message_list");
        }
        // Left true after every result, so any later page that arrives while the dialog is
        // attached is appended.
        mLocationMessageLoadMore = true;
    }

    /**
     * Shared by the hot, like, detail, random and own-post results. isShowMap and isMyReleased
     * configure the dialog before its data changes.
     */
    private void showDialog(List<ClockDetailBean> bean, boolean isShowMap, boolean isMyReleased) {
        if (mClockListDialog == null) {
            mClockListDialog = BottomClockListDialog.newInstance();
            mClockListDialog.setContract(new ClockListContract() {

                @Override
                public void openPictrue(ImageView v, String imgUrl) {
                    // Opens the image viewer with just this one picture, at index 0, tied to the
                    // tapped view.
                    List<Uri> uriList = new ArrayList<>();
                    uriList.add(Uri.parse(imgUrl));
                    SparseArray<ImageView> array = new SparseArray<>();
                    array.append(0, v);
                    imageWatcher.show(v, array, uriList);
                }


                @Override
                public void LikeClock(String clockId) {
                    likeClock(clockId);
                }

                @Override
                public void onDeleteMyRelease(String clockId) {
                    deleteMyClock(clockId);
                }

                @Override
                public void DialogDismiss() {
                    // On close, the filter icons are cleared, except for car.
                    refreshButtonSelect(CLOCK_CLOSE_DIALOG);
                }

                @Override
                public void onDeleteMyReleaseSuccess() {

                }

                // Centres on the item at zoom 19 and searches there. The item is kept in
                // mLookRegionItem, so getrandListSucsses puts it into the next result even if the
                // server omits it.
                @Override
                public void GoLook(RegionItem regionItem) {
                    mLookRegionItem = regionItem;
                    mMap.moveCamera(CameraUpdateFactory.changeLatLng(mLookRegionItem.getPosition()));
                    mZomm = 19;
                    mMap.moveCamera(CameraUpdateFactory.zoomTo(mZomm));
                    getRandClock(mLookRegionItem.getPosition());
                    if (mClockListDialog != null) {
                        mClockListDialog.dismiss();
                    }
                }

                // Increments the own-post page and flags the result to be appended rather than to
                // replace the list.
                @Override
                public void getLoadmore() {
                    mMyReleasePagenum++;
                    mMyReleaseLoadMore = true;
                    getMyClock(mMyReleasePagenum);
                }

                @Override
                public void getRandomClock() {
                    // Qualified with the outer class, because a bare getRandomClock() here would
                    // call this contract method itself and recurse.
                    ClockFragment.this.getRandomClock();
                }

            });
        }
        mClockListDialog.setMyReleased(isMyReleased);
        mClockListDialog.randomOne(isShowMap);
        // An attached dialog gets new data in place, appended for load-more and replaced
        // otherwise; a detached one is filled first and then shown under the tag "clock_list".
        if (getChildFragmentManager().findFragmentByTag("clock_list") != null) {
            if (mMyReleaseLoadMore) {
                mClockListDialog.loadMoreData(bean);
            } else {
                mClockListDialog.refreshData(bean);
            }
        } else {
            mClockListDialog.setClockDetail(bean);
            mClockListDialog.show(getChildFragmentManager(), "clock_list");
        }
        // Reset after each result, so only the response to a load-more request is appended.
        mMyReleaseLoadMore = false;
    }

    /**
     * Random-area results go to the cluster overlay; the item from GoLook is added once, so the
     * list passed in must be mutable.
     */
    @Override
    public void getrandListSucsses(List<ClusterItem> list) {
        if (mLookRegionItem != null) {
            list.add(mLookRegionItem);
            mLookRegionItem = null;
        }
        mClusterOverlay.setClusters(list);
    }

    @Override
    public void getLikeMaxClockSuccess(List<ClockDetailBean> bean) {
        showDialog(bean, false, false);
    }

    /**
     * Closes the publish dialog, then marks the new post on the map at the last fix, with the
     * user's avatar as the marker icon.
     */
    @Override
    public void publishClockSuccess(PublishClockBean bean) {
        if (mClockPublishDialog != null) {
            mClockPublishDialog.dismissLoadingView();
            mClockPublishDialog.dismiss();
        }
        if (marker == null) {
            // The first publish creates the marker only after the avatar bitmap loads, so marker
            // stays null until that callback runs.
            Glide.with(mContext).asBitmap().load(mAccountInfo.getHead_url()).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    View mapMarkerView = LayoutInflater.from(mContext).inflate(R.layout.layout_customer_map_marker, null);
                    RegionItem regionItem = new RegionItem(mLocationlatLng, "");
                    // The post id must be a decimal integer string, or parseInt throws
                    // NumberFormatException.
                    regionItem.setId(Integer.parseInt(bean.getId()));
                    CircleImageView markerIcon = mapMarkerView.findViewById(R.id.marker_item_icon);
                    markerIcon.setImageBitmap(resource);
                    Bitmap bitmap = ImageUtil.convertViewToBitmap(mapMarkerView);
                    MarkerOptions markerOptions = new MarkerOptions();
                    markerOptions.position(new LatLng(mLocationlatLng.latitude, mLocationlatLng.longitude));
                    markerOptions.draggable(false);
                    markerOptions.title("");
                    markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
                    marker = mMap.addMarker(markerOptions);
                    marker.setObject(regionItem);
                }
            });
        } else {
            // Later publishes reuse the marker: they move it to the new fix, attach the new id and
            // show it again.
            RegionItem regionItem = new RegionItem(mLocationlatLng, "");
            regionItem.setId(Integer.parseInt(bean.getId()));
            marker.setPosition(new LatLng(mLocationlatLng.latitude, mLocationlatLng.longitude));
            marker.setObject(regionItem);
            marker.setVisible(true);
        }
        mMap.animateCamera(CameraUpdateFactory.newLatLng(mLocationlatLng));
    }

    @Override
    public void getClockDetailSuccess(List<ClockDetailBean> bean) {
        showDialog(bean, false, false);
    }

    @Override
    public void getMyClockSuccess(List<ClockDetailBean> bean) {
        showDialog(bean, false, true);
    }

    /**
     * An empty page is passed to loadMoreData, so the dialog can end its load-more state.
     */
    @Override
    public void getMyClockEmpty() {
        if (mClockListDialog != null) {
            mClockListDialog.loadMoreData(new ArrayList<>());
        }
    }

    /**
     * After a delete, the dialog drops the item, the user's own marker is hidden and the area
     * around the map centre is searched again.
     */
    @Override
    public void deleteMyClockSuccess() {
        if (mClockListDialog != null) {
            mClockListDialog.dismissLoadingView();
            mClockListDialog.deleteMyReleaseSucces();
            if (marker != null) {
                marker.setVisible(false);
            }
        }
        if (amapCameraLatlng != null) {
            getRandClock(amapCameraLatlng);
        }
    }

    /**
     * Same-car results are drawn on the cluster overlay, not in the list dialog.
     */
    @Override
    public void getSameCarClockSuccess(List<ClusterItem> bean) {
        mClusterOverlay.setClusters(bean);
    }

    @Override
    public void getHotMaxClockSuccess(List<ClockDetailBean> bean) {
        showDialog(bean, false, false);
    }

    @Override
    public void likeClockSuccess() {
        if (mClockListDialog != null) {
            mClockListDialog.likeClockRefresh();
        }
    }

    /**
     * The only list result shown with the dialog's map option on.
     */
    @Override
    public void getRandomClockSuccess(List<ClockDetailBean> bean) {
        showDialog(bean, true, false);
    }

    /**
     * Opening the message list hides the unread badge.
     */
    @Override
    public void getLocationMessageSuccess(List<LocationMessageBean> bean) {
        if (mReaderView != null) {
            if (mReaderView.getVisibility() == View.VISIBLE) {
                mReaderView.setVisibility(View.GONE);
            }
        }
        showLocationMessageDialog(bean);
    }

    /**
     * Called by the publish dialog with an uploaded image URL and text; the post is placed at the
     * last fix and its POI name.
     */
    @Override
    public void onPublished(String imageUrl, String content) {
        mOssImgPath = imageUrl;
        HashMap<String, Object> params = mPresenter.getParams();
        params.put("user_uuid", mAccountInfo.getUuid());
        params.put("longitude", mLocationlatLng.longitude);
        params.put("latitude", mLocationlatLng.latitude);
        params.put("address", mAddress);
        params.put("content", content);
        params.put("imageUrl", mOssImgPath);
        mPresenter.publishClock(params);
    }

    /**
     * One full turn about the view's centre in one second, built once and shared across refresh
     * clicks.
     */
    private RotateAnimation getRotateAnimation() {
        if (mRotateAnimation == null) {
            mRotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            mRotateAnimation.setDuration(1000);
        }
        return mRotateAnimation;
    }

    /**
     * Grows from nothing to full size from the top-left origin, plays three times in all (one run
     * plus two repeats) and keeps its final state.
     */
    private ScaleAnimation getScaleAnimation() {
        if (mScaleAnimation == null) {
            mScaleAnimation = new ScaleAnimation(0, 1.0f, 0, 1.0f);
            mScaleAnimation.setDuration(1000);
            mScaleAnimation.setRepeatCount(2);//动画的重复次数
            mScaleAnimation.setFillAfter(true);//设置为true，动画转化结束后被应用
        }
        return mScaleAnimation;
    }
}
