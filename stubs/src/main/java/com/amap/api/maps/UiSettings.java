// Stand-in for Amap's map SDK: the map's controls and gestures. The plain map view draws no controls
// and pans with one finger only, so these settings are kept without effect.
package com.amap.api.maps;

public class UiSettings {
    private boolean scaleControlsEnabled;

    public void setGestureScaleByMapCenter(boolean enabled) {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setLogoBottomMargin(int pixels) {
    }

    public void setTiltGesturesEnabled(boolean enabled) {
    }

    public void setRotateGesturesEnabled(boolean enabled) {
    }

    public void setScaleControlsEnabled(boolean enabled) {
        scaleControlsEnabled = enabled;
    }

    public boolean isScaleControlsEnabled() {
        return scaleControlsEnabled;
    }
}
