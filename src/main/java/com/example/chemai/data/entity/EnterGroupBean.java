/*
 * Id and name of a group, group_id and group_name.
 */
package com.example.chemai.data.entity;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class EnterGroupBean implements Serializable {

    private int group_id;
    private String group_name;
}
