/*
 * Carries only is_concern, an int flag.
 */
package com.example.chemai.data.entity;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class GambitFocusBean implements Serializable {

    private int is_concern;
}
