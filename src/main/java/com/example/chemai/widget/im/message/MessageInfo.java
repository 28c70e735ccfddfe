package com.example.chemai.widget.im.message;

import com.example.chemai.data.entity.db.MessageDetailDBBean;

import lombok.Getter;
import lombok.Setter;

/**
 * A chat row handed to custom drawing code: the stored message it shows.
 */
@Getter
@Setter
public class MessageInfo {
    private MessageDetailDBBean detail;
}
