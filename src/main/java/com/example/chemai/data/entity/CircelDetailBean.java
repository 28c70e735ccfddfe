/*
 * Detail of a single post; getImageUriList parses resource with the shared CircelItemBean.uriList
 * helper, and DynamicListBean.CircelToDynamicBean turns the detail into a list row.
 */
package com.example.chemai.data.entity;

import android.net.Uri;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * One post, as /circle/detail answers it (fields as in CircelItemBean.DynamicListBean).
 */
@Getter
@Setter
public class CircelDetailBean implements Serializable {

    private int id;
    private String user_uuid;
    private String nickname;
    private String remark;
    private String head_url;
    private String car_logo_url;
    private String identity;
    private String reputation;
    private String content;
    private String topic_name;
    /**
     * Boxed Integer, so a missing type stays null; CircelToDynamicBean maps null to 0.
     */
    private Integer type;
    private String resource;
    private String video;
    private String width;
    private String height;
    private String position;
    private int comments;
    private int likes;
    private int is_like;
    private String create_time;

    public List<Uri> getImageUriList() {
        return CircelItemBean.uriList(resource);
    }
}
