/*
 * A user's uuid, nickname, head and car logo URLs, company, job and an int friend_status.
 */
package com.example.chemai.data.entity;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class InterationBean implements Serializable {

    private String user_uuid;
    private String nickname;
    private String head_url;
    private String car_logo_url;
    private String company;
    private String job;
    private int friend_status;
}
