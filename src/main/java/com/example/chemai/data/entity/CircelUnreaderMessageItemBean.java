/*
 * An unread count, num, with a head_url image string.
 */
package com.example.chemai.data.entity;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CircelUnreaderMessageItemBean implements Serializable {

    private int num;
    private String head_url;
}
