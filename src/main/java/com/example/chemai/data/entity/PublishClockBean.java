/*
 * Wraps a single String id; Lombok generates its getter and setter.
 */
package com.example.chemai.data.entity;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class PublishClockBean implements Serializable {

    private String id;
}
