package com.example.chemai.widget.location.marker.amap;

import com.amap.api.maps.model.LatLng;
import com.example.chemai.widget.location.marker.cluster.ClusterItem;

import lombok.Getter;
import lombok.Setter;

/**
 * A check-in on the map: where it is, its id, and its author's id and avatar.
 */
@Getter
@Setter
public class RegionItem implements ClusterItem {
    private LatLng position;
    private String title;
    private int id;
    private int userid;
    private String head_url;
    private String head_url_artwork;

    public RegionItem(LatLng position, String title) {
        this.position = position;
        this.title = title;
    }
}
