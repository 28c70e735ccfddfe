/*
 * Serializable Lombok bean for one reply under a comment: who wrote it, whom it answers, the text,
 * the time and the like count.
 */
package com.example.chemai.data.entity;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CommentChildItemBean implements Serializable{

    private Integer comment_id;
    private Integer p_comment_id; // 哪个评论的回复
    private String user_uuid;
    private String user_nickname;
    private String user_head_url;
    private String car_logo_url;
    private String to_user_nickname; // 回复给哪个用户
    private Integer reply_comment_id; // 回复的评论id
    private Integer likes;
    private String content;
    private String create_time;
    /**
     * Boxed Integer like the other numeric fields here, so it stays null until it is set.
     */
    private Integer is_like;

}
