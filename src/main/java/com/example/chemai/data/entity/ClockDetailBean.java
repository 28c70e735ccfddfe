/*
 * Detail of one entry: author fields, content, a resource list of thumbnail and artwork pairs, an
 * address with latitude and longitude kept as strings, likes, is_like and create_time.
 */
package com.example.chemai.data.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ClockDetailBean implements Serializable {

    private int id;
    private int user_id;
    private String user_name;
    private String user_job;
    private String user_company;
    private String head_url;
    private String head_url_artwork;
    private String car_logo;
    private String content;
    private List<ResourceBean> resource;
    private String address;
    private String latitude;
    private String longitude;
    private int likes;
    private int is_like;
    private String create_time;

    @Getter
    @Setter
    public static class ResourceBean implements Serializable {
        private String thumbnail;
        private String artwork;
    }
}
