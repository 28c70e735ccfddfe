/*
 * Plain holder pairing an id with an integer status, with no logic.
 */
package com.example.chemai.widget.im.rongim.model;

public class AddMemberResult {
    public String id;
    public int status;
}
