/*
 * Row of the charger list; getItemType returns id, so the same number picks the title or charger
 * layout.
 */
package com.example.chemai.data.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * A row of the charger list: id 1 supercharger title, 2 destination-charger title, 3 a charger.
 */
@Getter
@Setter
public class ChargingPillListBean implements Serializable, MultiItemEntity {

    private int id;
    private String locationName;
    private Location location;
    private double distance_miles;
    private int available_stallsl;
    private String total_stalls;

    /**
     * The only constructor takes the row id, so every row gets its layout type when it is created;
     * the other fields start as null or zero.
     */
    public ChargingPillListBean(int id) {
        this.id = id;
    }

    @Override
    public int getItemType() {
        return id;
    }

    @Getter
    @Setter
    public static class Location implements Serializable {
        private double lat;
        private double lon;
    }
}
