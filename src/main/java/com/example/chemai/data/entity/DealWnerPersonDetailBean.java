/*
 * Vehicle data bean: a type and a status code, brand, plate number, vin and car logo URL.
 */
package com.example.chemai.data.entity;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class DealWnerPersonDetailBean implements Serializable {

    private int type;
    private int status;
    private String brand;
    private String plate_num;
    private String vin;
    private String car_logo_url;
}
