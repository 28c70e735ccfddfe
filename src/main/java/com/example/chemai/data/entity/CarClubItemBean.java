/*
 * Plain data bean for a group: its name, logo, a message text and a status code.
 */
package com.example.chemai.data.entity;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CarClubItemBean implements Serializable {

    private String group_name;
    private String group_logo;
    private String message;
    private int status;
}
