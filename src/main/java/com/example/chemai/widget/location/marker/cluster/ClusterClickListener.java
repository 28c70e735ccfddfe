package com.example.chemai.widget.location.marker.cluster;

import com.amap.api.maps.model.Marker;

import java.util.List;

/**
 * A tapped marker: clusterItems holds a cluster's items, or is null for a marker that is not one
 * of ClusterOverlay's.
 */
public interface ClusterClickListener {
    void onClick(Marker marker, List<ClusterItem> clusterItems);
}
