/*
 * Point data for one entry: ids, two head_url strings, and latitude and longitude as doubles.
 */
package com.example.chemai.data.entity;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ClockMarkerItemBean implements Serializable {

    private int id;
    private int user_id;
    private String head_url;
    private String head_url_artwork;
    private double latitude;
    private double longitude;
}
