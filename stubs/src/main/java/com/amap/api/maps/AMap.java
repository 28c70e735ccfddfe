// Stand-in for Amap's map SDK (native renderer): the map object of a MapView. Keeps markers, camera,
// map type, location layer and listeners in memory and calls the listeners: camera moves report
// onCameraChange then onCameraChangeFinish on the main thread (not those made before the map view is
// first laid out, which the map starts with); marker taps go to the marker click
// listener. The MapView draws it plainly.
package com.amap.api.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_NIGHT = 3;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface OnMapScreenShotListener {
        void onMapScreenShot(Bitmap bitmap);

        void onMapScreenShot(Bitmap bitmap, int status);
    }

    private final MapView view;
    private final Handler main = new Handler(Looper.getMainLooper());
    final List<Marker> markers = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10, 0, 0);
    private final UiSettings uiSettings = new UiSettings();
    private int mapType = MAP_TYPE_NORMAL;
    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private boolean myLocationEnabled;
    private boolean located;
    private LocationSource locationSource;
    private AMapLocationClient ownLocator;
    private Location myLocation;
    private OnMarkerClickListener markerClickListener;
    private OnCameraChangeListener cameraChangeListener;
    private OnMapTouchListener mapTouchListener;
    private OnMyLocationChangeListener myLocationChangeListener;

    AMap(MapView view) {
        this.view = view;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    /** The markers on the map, as Amap's getMapScreenMarkers gives them. */
    public List<Marker> getMapScreenMarkers() {
        // Every added marker is returned, including hidden ones and ones off screen. Amap's call
        // gives only the markers within the current screen.
        return new ArrayList<>(markers);
    }

    /** Called by Marker. */
    public void removeMarker(Marker marker) {
        markers.remove(marker);
        view.invalidate();
    }

    /** Called by Marker when it changes. */
    public void markerChanged() {
        view.invalidate();
    }

    /** Called by Marker.performClick and by taps on the view. */
    public boolean clickMarker(Marker marker) {
        // Nothing more happens when the listener returns false or is unset. In that case Amap's
        // map would show the marker's info window, which this stub never draws.
        return markers.contains(marker) && markerClickListener != null && markerClickListener.onMarkerClick(marker);
    }

    public void moveCamera(CameraUpdate update) {
        final CameraPosition position = update.apply(camera);
        setCamera(position);
        if (!view.isLaidOut()) {
            return;
        }
        // Each move reports exactly one onCameraChange and one onCameraChangeFinish, posted
        // together after the camera is already set. Amap reports onCameraChange at each step of an
        // animated move.
        main.post(new Runnable() {
            @Override
            public void run() {
                if (cameraChangeListener != null) {
                    cameraChangeListener.onCameraChange(position);
                    cameraChangeListener.onCameraChangeFinish(position);
                }
            }
        });
    }

    /** Moves at once; there is no animation. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    void setCamera(CameraPosition position) {
        camera = position;
        view.invalidate();
    }

    /** A finger drag of the view: the camera follows, the listener hears each step. */
    void pan(float dx, float dy) {
        Projection projection = getProjection();
        android.graphics.Point center = projection.toScreenLocation(camera.target);
        setCamera(new CameraPosition(projection.fromScreenLocation(
                new android.graphics.Point(Math.round(center.x + dx), Math.round(center.y + dy))), camera.zoom, camera.tilt,
                camera.bearing));
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(camera);
        }
    }

    void panFinished() {
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChangeFinish(camera);
        }
    }

    void touched(MotionEvent event) {
        if (mapTouchListener != null) {
            mapTouchListener.onTouch(event);
        }
    }

    public Projection getProjection() {
        return new Projection(camera, view.getWidth(), view.getHeight(), view.getResources().getDisplayMetrics().density);
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
        view.invalidate();
    }

    public int getMapType() {
        return mapType;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
        view.invalidate();
    }

    MyLocationStyle getMyLocationStyle() {
        return myLocationStyle;
    }

    Location getMyLocation() {
        return myLocationEnabled ? myLocation : null;
    }

    public void setLocationSource(LocationSource source) {
        locationSource = source;
    }

    /**
     * Turns the location layer on: the app's LocationSource is activated, or without one the map asks
     * the device itself (AMapLocationClient; once, or every 2 s for the following styles).
     */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled == myLocationEnabled) {
            return;
        }
        myLocationEnabled = enabled;
        if (!enabled) {
            stopLocating();
            view.invalidate();
        } else if (locationSource != null) {
            locationSource.activate(new LocationSource.OnLocationChangedListener() {
                @Override
                public void onLocationChanged(Location location) {
                    onMyLocation(location);
                }
            });
        } else {
            ownLocator = new AMapLocationClient(view.getContext());
            ownLocator.setLocationOption(new AMapLocationClientOption()
                    .setOnceLocation(myLocationStyle.getMyLocationType() < MyLocationStyle.LOCATION_TYPE_FOLLOW));
            ownLocator.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation location) {
                    if (location.getErrorCode() == 0) {
                        onMyLocation(location);
                    }
                }
            });
            ownLocator.startLocation();
        }
    }

    private void stopLocating() {
        if (locationSource != null && ownLocator == null) {
            locationSource.deactivate();
        }
        if (ownLocator != null) {
            ownLocator.onDestroy();
            ownLocator = null;
        }
    }

    private void onMyLocation(Location location) {
        if (!myLocationEnabled || location == null) {
            return;
        }
        myLocation = location;
        int type = myLocationStyle.getMyLocationType();
        if (type >= MyLocationStyle.LOCATION_TYPE_FOLLOW || (type == MyLocationStyle.LOCATION_TYPE_LOCATE && !located)) {
            moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
        }
        located = true;
        view.invalidate();
        if (myLocationChangeListener != null) {
            myLocationChangeListener.onMyLocationChange(location);
        }
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        mapTouchListener = listener;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        myLocationChangeListener = listener;
    }

    /** Draws the map view into a bitmap, on the main thread. */
    public void getMapScreenShot(final OnMapScreenShotListener listener) {
        // Only the one-argument onMapScreenShot is called, with no status. The bitmap is this
        // view's plain drawing, not rendered map tiles.
        main.post(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                        Bitmap.Config.ARGB_8888);
                view.draw(new Canvas(bitmap));
                listener.onMapScreenShot(bitmap);
            }
        });
    }

    void destroy() {
        main.removeCallbacksAndMessages(null);
        if (myLocationEnabled) {
            myLocationEnabled = false;
            stopLocating();
        }
        markers.clear();
        markerClickListener = null;
        cameraChangeListener = null;
        mapTouchListener = null;
        myLocationChangeListener = null;
    }
}
