/*
 * Pair of a display name and an id, both strings, set together by the only constructor.
 */
package com.example.chemai.data.entity;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CircleReportBean implements Serializable {

    private String name;
    private String id;

    public CircleReportBean(String name, String id) {
        this.name = name;
        this.id = id;
    }
}
