/*
 * One entry with an id, an issue string and its content text.
 */
package com.example.chemai.data.entity;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class HelpListBean implements Serializable {

    private int id;
    private String issue;
    private String content;
}
