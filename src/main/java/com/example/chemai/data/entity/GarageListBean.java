/*
 * Serializable Lombok bean for one vehicle in a user's garage: plate, brand, photos, logo, status
 * and flags for authentication and current selection.
 */
package com.example.chemai.data.entity;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class GarageListBean implements Serializable{

    private int is_true_auth;//     # 是否认证车辆  0=>否，1=>是
    private int is_select;//     //是否是当前车
    private int show_car_logo;
    private int id;
    private String plate_name;
    private String brand;
    private String car_photo_url;
    private int is_default;
    private int status;
    private String car_logo_url;
    private String surface_plot;
    private String create_time;


}
