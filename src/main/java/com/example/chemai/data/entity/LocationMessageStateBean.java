/*
 * Plain bean with a single is_read int, read and written through its getter and setter.
 */
package com.example.chemai.data.entity;

public class LocationMessageStateBean {

    // 0=>未查看，1=>查看
    int is_read;

    public int getIs_read() {
        return is_read;
    }

    public void setIs_read(int is_read) {
        this.is_read = is_read;
    }
}
