/*
 * A post row as a personal page receives it; getItemType returns type for the multi-type adapter,
 * and getImageArtWorkUriList splits resource through CircelItemBean.uriList.
 */
package com.example.chemai.data.entity;

import android.net.Uri;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * A post on a person's page (fields as in CircelItemBean.DynamicListBean).
 */
@Getter
@Setter
public class MyCircelBean implements Serializable, MultiItemEntity {

    /**
     * Boxed Integer id, so it can be null; MyCircelToDynamicBean maps null to 0.
     */
    private Integer id;
    private String user_uuid;
    private String nickname;
    private String head_url;
    private String content;
    private int topic_id;
    private String topic_name;
    private int type;
    private String resource;
    private String video;
    private String width;
    private String height;
    private String position;
    private int comments;
    private int likes;
    private int is_like;
    private String create_time;

    @Override
    public int getItemType() {
        return type;
    }

    public List<Uri> getImageArtWorkUriList() {
        return CircelItemBean.uriList(resource);
    }
}
