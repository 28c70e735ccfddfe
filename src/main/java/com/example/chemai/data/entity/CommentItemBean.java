/*
 * One comment with its author fields, content and counts; reply, when present, holds the nickname
 * and content being replied to.
 */
package com.example.chemai.data.entity;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CommentItemBean implements Serializable {

    /**
     * The numbers are boxed Integers, so absent JSON values stay null and must be checked before
     * unboxing.
     */
    private Integer comment_id;
    private String user_uuid;
    private String user_nickname;
    private String user_head_url;
    private String car_logo_url;
    private String content;
    private String create_time;
    private Integer likes;
    private Integer is_like;
    private Integer comments;
    private ReplyBean reply;

    @Getter
    @Setter
    public static class ReplyBean implements Serializable {
        private String user_nickname;
        private String content;
    }
}
