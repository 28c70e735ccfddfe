/*
 * Serializable Lombok bean for one request to join a group, naming the group, the applicant with
 * job, company and avatar, the inviter, status and time.
 */
package com.example.chemai.data.entity;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class GroupApplyItemBean implements Serializable {

    private Integer id;
    private Integer status;
    private String group_uuid;
    private String group_name;
    private String user_uuid;
    private String user_nickname;
    private String user_job;
    private String user_company;
    private String user_head_url;
    private String inviter_uuid;
    private String inviter_nickname;
    private String create_time;
    private String car_logo_url;

}
