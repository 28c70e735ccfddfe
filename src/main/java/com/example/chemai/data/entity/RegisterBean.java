/*
 * Serializable bean carrying only a garage_id, held as a String with a plain getter and setter.
 */
package com.example.chemai.data.entity;

import java.io.Serializable;

public class RegisterBean implements Serializable {

    String garage_id;

    public String getGarage_id() {
        return garage_id;
    }

    public void setGarage_id(String garage_id) {
        this.garage_id = garage_id;
    }
}
