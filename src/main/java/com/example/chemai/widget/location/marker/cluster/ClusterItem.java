package com.example.chemai.widget.location.marker.cluster;

import com.amap.api.maps.model.LatLng;

/**
 * A point that ClusterOverlay groups with its neighbours on the map.
 */
public interface ClusterItem {
    LatLng getPosition();

    int getId();
}
