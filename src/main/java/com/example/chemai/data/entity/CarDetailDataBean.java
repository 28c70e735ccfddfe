/*
 * Plain data bean for a car: its id, brand, plate name, a surface_plot string and a status code.
 */
package com.example.chemai.data.entity;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CarDetailDataBean implements Serializable {

    private int id;
    private String brand;
    private String plate_name;
    private String surface_plot;
    private int status;
}
