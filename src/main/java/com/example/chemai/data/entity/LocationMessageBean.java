/*
 * A message with its sender's int id, name, head and car logo URLs, content text and creation time
 * string.
 */
package com.example.chemai.data.entity;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class LocationMessageBean implements Serializable {

    private int from_user_id;
    private String user_name;
    private String head_url;
    private String car_logo;
    private String content;
    private String create_time;
}
