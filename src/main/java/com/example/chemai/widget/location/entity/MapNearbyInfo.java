package com.example.chemai.widget.location.entity;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * A place near the user from a POI search; checked marks the one chosen in a list.
 */
@Getter
@Setter
public class MapNearbyInfo implements Serializable {
    private String name;
    private String address;
    private double latitude;
    private double longitude;
    private String poi;
    private int destance;
    private boolean checked;

    public MapNearbyInfo() {
    }

    public MapNearbyInfo(String name, String address) {
        this.name = name;
        this.address = address;
    }
}
