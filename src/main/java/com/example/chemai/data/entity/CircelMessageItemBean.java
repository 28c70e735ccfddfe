/*
 * One notice about a post: the post's id, text, resource and video, the message, the sender's
 * uuid, nickname and images, an is_read int flag and the creation time as a string.
 */
package com.example.chemai.data.entity;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CircelMessageItemBean implements Serializable {

    private int dynamic_id;
    private String dynamic_content;
    private String resource;
    private String video;
    private String message;
    private String sender_uuid;
    private String sender_nickname;
    private String sender_head_url;
    private String car_logo_url;
    private int is_read;
    private String create_time;
}
