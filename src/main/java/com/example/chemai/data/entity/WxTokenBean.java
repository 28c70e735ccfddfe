/*
 * Holds an access_token, an int expires_in and an openid, with Lombok accessors.
 */
package com.example.chemai.data.entity;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WxTokenBean implements Serializable {

    private String access_token;
    private int expires_in;
    private String openid;
}
