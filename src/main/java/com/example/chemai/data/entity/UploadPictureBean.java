/*
 * Holds one String url, with a Lombok getter and setter.
 */
package com.example.chemai.data.entity;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class UploadPictureBean implements Serializable {

    private String url;
}
