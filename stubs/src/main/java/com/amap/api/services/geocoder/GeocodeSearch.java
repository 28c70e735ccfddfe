// Stand-in for Amap's reverse-geocoding server: the nearest place of the bundled data (PoiData) gives
// the address, on the main thread with code 1000 (success).
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PoiData;
import com.amap.api.services.core.PoiItem;

public class GeocodeSearch {
    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int code);

        void onGeocodeSearched(GeocodeResult result, int code);
    }

    /** Beyond this no district is named for a point. */
    private static final double AREA_METRES = 50000;

    private final Handler main = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRegeocodeSearched(new RegeocodeResult(find(query)), 1000);
                }
            }
        });
    }

    private static RegeocodeAddress find(RegeocodeQuery query) {
        PoiItem near = PoiData.nearest(query.getPoint().getLatitude(), query.getPoint().getLongitude(), AREA_METRES);
        if (near == null) {
            return new RegeocodeAddress(null, "", "", "");
        }
        // The query radius here only decides whether the street is appended to the address, which
        // Amap's server does not tie to the radius.
        boolean street = near.getDistance() <= query.getRadius();
        return new RegeocodeAddress(PoiData.formatAddress(near, street), near.getProvinceName(), near.getCityName(),
                near.getAdName());
    }
}
