/*
 * Bean with one field, content, a text string.
 */
package com.example.chemai.data.entity;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class AgrementBean implements Serializable {

    private String content;
}
