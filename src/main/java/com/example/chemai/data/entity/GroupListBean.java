/*
 * One group row: an int id and a uuid string, name, logo, notice, a group_num count, an is_top
 * flag and a status code.
 */
package com.example.chemai.data.entity;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class GroupListBean implements Serializable {

    private int group_id;
    private String group_uuid;
    private String group_name;
    private String group_logo;
    private String group_notice;
    private int group_num;
    private int is_top;
    private int status;
}
