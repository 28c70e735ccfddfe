package com.example.chemai.data.entity;

import java.io.Serializable;

/**
 * The answer of an action whose fields the app does not read.
 */
public class AddFriendBean implements Serializable {
}
