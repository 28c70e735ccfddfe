/*
 * Wraps one String img field, with a Lombok getter and setter.
 */
package com.example.chemai.data.entity;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ShareBigPictrueBean implements Serializable {

    private String img;
}
