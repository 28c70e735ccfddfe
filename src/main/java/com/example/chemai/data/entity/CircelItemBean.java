/*
 * A page of posts plus topics. uriList turns a comma-separated resource string into URIs and is
 * shared by the detail and personal-page beans. DynamicListBean is the list row: getItemType
 * returns type, so a multi-type adapter picks the text, image or video layout. Its two factories
 * copy a CircelDetailBean or a MyCircelBean into that row shape.
 */
package com.example.chemai.data.entity;

import android.net.Uri;
import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * A page of posts and the topics shown above them.
 */
@Getter
@Setter
public class CircelItemBean implements Serializable {

    private int is_attention;
    private List<DynamicListBean> dynamic_list;
    private List<TopicListBean> topic_list;

    /** The comma-separated image URLs of a post as URIs, for the image viewer. */
    static List<Uri> uriList(String resource) {
        List<Uri> uris = new ArrayList<>();
        // A null or empty resource gives an empty list, never null.
        if (!TextUtils.isEmpty(resource)) {
            for (String url : resource.split(",")) {
                // Skips empty pieces from doubled or leading commas, so "a,,b" gives two URIs;
                // split already drops trailing empties, so "a,b," also gives two. Pieces are not
                // trimmed, so spaces around commas stay in the URI.
                if (!url.isEmpty()) {
                    uris.add(Uri.parse(url));
                }
            }
        }
        return uris;
    }

    /**
     * A post; type (and item type) 1 text, 2 images (resource: comma-separated URLs), 3 video
     * (resource: the cover, video: the file).
     */
    @Getter
    @Setter
    public static class DynamicListBean implements Serializable, MultiItemEntity {
        private int id;
        private String user_uuid;
        private String nickname;
        private String head_url;
        private String car_logo_url;
        private String identity;
        private String reputation;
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
        /** The first post of a freshly loaded list. */
        private boolean one;

        @Override
        public int getItemType() {
            // Returns the raw type, so a detail with no type, mapped to 0, becomes item type 0.
            return type;
        }

        public List<Uri> getImageArtWorkUriList() {
            return uriList(resource);
        }

        /**
         * Field-by-field copy of a detail into a row. topic_id is not copied because
         * CircelDetailBean has none, so it stays 0, and one stays false.
         */
        public static DynamicListBean CircelToDynamicBean(CircelDetailBean detail) {
            DynamicListBean bean = new DynamicListBean();
            bean.id = detail.getId();
            bean.user_uuid = detail.getUser_uuid();
            bean.nickname = detail.getNickname();
            bean.head_url = detail.getHead_url();
            bean.car_logo_url = detail.getCar_logo_url();
            bean.identity = detail.getIdentity();
            bean.reputation = detail.getReputation();
            bean.content = detail.getContent();
            bean.topic_name = detail.getTopic_name();
            // Unboxing a null Integer would throw, so null is mapped to 0.
            bean.type = detail.getType() == null ? 0 : detail.getType();
            bean.resource = detail.getResource();
            bean.video = detail.getVideo();
            bean.width = detail.getWidth();
            bean.height = detail.getHeight();
            bean.position = detail.getPosition();
            bean.comments = detail.getComments();
            bean.likes = detail.getLikes();
            bean.is_like = detail.getIs_like();
            bean.create_time = detail.getCreate_time();
            return bean;
        }

        /**
         * Copies a personal-page post into a row; car_logo_url, identity and reputation stay null
         * because MyCircelBean has none of them.
         */
        public static DynamicListBean MyCircelToDynamicBean(MyCircelBean mine) {
            DynamicListBean bean = new DynamicListBean();
            // MyCircelBean.id is a boxed Integer; null becomes 0 instead of throwing on unboxing.
            bean.id = mine.getId() == null ? 0 : mine.getId();
            bean.user_uuid = mine.getUser_uuid();
            bean.nickname = mine.getNickname();
            bean.head_url = mine.getHead_url();
            bean.content = mine.getContent();
            bean.topic_id = mine.getTopic_id();
            bean.topic_name = mine.getTopic_name();
            bean.type = mine.getType();
            bean.resource = mine.getResource();
            bean.video = mine.getVideo();
            bean.width = mine.getWidth();
            bean.height = mine.getHeight();
            bean.position = mine.getPosition();
            bean.comments = mine.getComments();
            bean.likes = mine.getLikes();
            bean.is_like = mine.getIs_like();
            bean.create_time = mine.getCreate_time();
            return bean;
        }
    }

    @Getter
    @Setter
    public static class TopicListBean implements Serializable {
        private int id;
        private String name;
        private String logo;
    }
}
