/*
 * Serializable holder of seven String vehicle fields, yeartype included, with every accessor
 * generated by Lombok.
 */
package com.example.chemai.data.entity;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WnerPersonDetailBean implements Serializable {

    private String brand;
    private String plate_num;
    private String vin;
    private String manufacturer;
    private String owner;
    private String typename;
    private String yeartype;
}
