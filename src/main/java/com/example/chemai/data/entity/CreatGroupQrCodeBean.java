/*
 * Serializable Lombok bean holding a single group_qrcode string.
 */
package com.example.chemai.data.entity;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CreatGroupQrCodeBean implements Serializable{

    private String group_qrcode;
}
