/*
 * Serializable Lombok bean carrying an id plus four integer flags: phone, card, number plate and
 * group chat.
 */
package com.example.chemai.data.entity;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class AddMethoeListBean implements Serializable{

    private int id;
    private int is_phone;
    private int is_card;
    private int is_number_plate;
    private int is_group_chat;

}
