/*
 * Name, logo, intro text, a count num and an is_concern int flag.
 */
package com.example.chemai.data.entity;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class GambitDetailBean implements Serializable {

    private String name;
    private String logo;
    private String intro;
    private int num;
    private int is_concern;
}
