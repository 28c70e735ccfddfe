/*
 * Gson-mapped car state: top-level readings and int flags, a Recent summary kept as strings, and
 * two lists of charging sites whose coordinates share one LocationBean type.
 */
package com.example.chemai.data.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * The car's state; the flags are 0 off/closed/unlocked, 1 on/open/locked.
 */
@Getter
@Setter
public class TeslaDetailBean implements Serializable {

    private String display_name;
    private int battery_level;
    private double battery_range;
    private double inside_temp;
    private double outside_temp;
    private int odometer;
    private int locked;
    private int sentry_state;
    private int rear_trunk_state;
    private int front_trunk_state;
    private int ventilate_state;
    private int is_auto_conditioning_on;
    private float driver_temp_setting;
    /**
     * Coordinates here are Strings, unlike the double lat and longX inside LocationBean, so
     * callers must parse them before doing arithmetic.
     */
    private String latitude;
    private String longitude;
    private Recent recent;
    private List<Superchargers> superchargers;
    private List<Destination_Charging> destination_charging;

    @Getter
    @Setter
    public static class Recent implements Serializable {
        private String remainkon;
        private String hour;
        private String minute;
        private String energy_consumption;
    }

    @Getter
    @Setter
    public static class Superchargers implements Serializable {
        private String name;
        /**
         * Reuses the LocationBean nested in Destination_Charging rather than a type of its own, so
         * both site lists read coordinates the same way.
         */
        private Destination_Charging.LocationBean location;
        private double distance_miles;
        private int available_stalls;
        private int total_stalls;
    }

    @Getter
    @Setter
    public static class Destination_Charging implements Serializable {
        private String name;
        private LocationBean location;

        @Getter
        @Setter
        public static class LocationBean implements Serializable {
            private double lat;
            /**
             * long is a Java keyword and cannot name a field, so Gson maps the JSON key long onto
             * longX.
             */
            @SerializedName("long")
            private double longX;
        }
    }
}
