package com.example.chemai.widget.im.image;

import lombok.Getter;
import lombok.Setter;

/**
 * A chat picture: its address, size, type (0 original) and the conversation it belongs to.
 */
@Getter
@Setter
public class IMImage {
    private String url;
    private String uuid;
    private int type;
    private int width;
    private int height;
}
