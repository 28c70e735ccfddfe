/*
 * Empty Serializable class with no fields or methods of its own.
 */
package com.example.chemai.data.entity;

import java.io.Serializable;

public class FriendDetailPhoneBean implements Serializable{

}
