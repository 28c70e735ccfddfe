// Stand-in for Amap's location SDK: reports the Android LocationManager's newest last known fix (any
// provider), with the address of the nearest bundled place, to the listener on the main thread;
// without a fix the location carries an error code instead. Not once-only: repeats every 2 s.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PoiData;
import com.amap.api.services.core.PoiItem;

public class AMapLocationClient {
    private static final long INTERVAL_MS = 2000;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;
    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            if (option.isOnceLocation()) {
                started = false;
            } else {
                main.postDelayed(this, INTERVAL_MS);
            }
            if (listener != null) {
                listener.onLocationChanged(lastKnown(context, option.isMockEnable()));
            }
        }
    };

    public AMapLocationClient(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    /** The privacy notice is the app's own; nothing is sent anywhere here. */
    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
    }

    /**
     * Both privacy calls ignore their flags, so locating works before or without the user's
     * agreement. Amap's own client keeps these flags and refuses to locate until both have been
     * given.
     */
    public static void updatePrivacyAgree(Context context, boolean isAgree) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        started = true;
        main.removeCallbacks(locate);
        main.post(locate);
    }

    public void stopLocation() {
        started = false;
        main.removeCallbacks(locate);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    static AMapLocation lastKnown(Context context, boolean mockEnable) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        try {
            for (String provider : manager.getProviders(false)) {
                Location l = manager.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
        } catch (SecurityException e) {
            return error(12, "location permission missing");
        }
        if (best == null) {
            return error(13, "no location fix");
        }
        if (!mockEnable && best.isFromMockProvider()) {
            return error(15, "mock location refused");
        }
        AMapLocation location = new AMapLocation(best);
        // The address fields come only from the nearest bundled place within 50 km, and poiName
        // only from one within 1 km. Amap's client fills them by reverse geocoding through its
        // servers, so away from every bundled place they stay empty here.
        PoiItem area = PoiData.nearest(best.getLatitude(), best.getLongitude(), 50000);
        if (area != null) {
            boolean near = area.getDistance() <= 1000;
            location.province = area.getProvinceName();
            location.city = area.getCityName();
            location.district = area.getAdName();
            location.address = PoiData.formatAddress(area, near);
            location.poiName = near ? area.getTitle() : "";
        }
        return location;
    }

    private static AMapLocation error(int code, String info) {
        AMapLocation location = new AMapLocation("");
        location.errorCode = code;
        location.errorInfo = info;
        return location;
    }
}
