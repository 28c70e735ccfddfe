// Stand-in for Amap's map SDK: how the map shows the device position.
package com.amap.api.maps.model;

public class MyLocationStyle {
    /** Only shows the position. */
    public static final int LOCATION_TYPE_SHOW = 0;
    /** Moves the camera to the first fix. */
    public static final int LOCATION_TYPE_LOCATE = 1;
    /** Moves the camera to every fix. */
    public static final int LOCATION_TYPE_FOLLOW = 2;

    private int type = LOCATION_TYPE_LOCATE;
    private BitmapDescriptor icon;
    private boolean showMyLocation = true;

    public MyLocationStyle myLocationType(int type) {
        this.type = type;
        return this;
    }

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MyLocationStyle showMyLocation(boolean show) {
        showMyLocation = show;
        return this;
    }

    public int getMyLocationType() {
        return type;
    }

    public BitmapDescriptor getMyLocationIcon() {
        return icon;
    }

    public boolean isMyLocationShowing() {
        return showMyLocation;
    }
}
