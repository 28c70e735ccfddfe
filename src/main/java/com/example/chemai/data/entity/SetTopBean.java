/*
 * Serializable bean with a single is_top int and a hand-written getter and setter.
 */
package com.example.chemai.data.entity;

import java.io.Serializable;

public class SetTopBean implements Serializable{
    private int is_top;

    public int getIs_top() {
        return is_top;
    }

    public void setIs_top(int is_top) {
        this.is_top = is_top;
    }
}
