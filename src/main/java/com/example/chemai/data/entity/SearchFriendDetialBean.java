/*
 * Serializable profile holder with Lombok accessors; uuid and apply_id are Strings while friend_id
 * is an int, and sex, friend_status and type are plain ints whose values nothing here checks.
 */
package com.example.chemai.data.entity;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SearchFriendDetialBean implements Serializable {

    private String uuid;
    private int friend_id;
    private String nickname;
    private String remark;
    private String head_url;
    private int sex;
    private String phone;
    private String car_code;
    private String car_logo;
    private String car_logo_url;
    private String identity;
    private String reputation;
    private String company;
    private String job;
    private String industry;
    private String address;
    private String person_sign;
    private String my_dynamic;
    private int friend_status;
    private String apply_id;
    private int type;
}
