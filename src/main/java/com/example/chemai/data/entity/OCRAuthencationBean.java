/*
 * Serializable holder of nine String fields with Lombok getters and setters; nothing is parsed, so
 * both dates stay plain text.
 */
package com.example.chemai.data.entity;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class OCRAuthencationBean implements Serializable {

    private String name;
    private String sex;
    private String nationality;
    private String birth;
    private String address;
    private String num;
    private String issue;
    private String start_date;
    private String end_date;
}
