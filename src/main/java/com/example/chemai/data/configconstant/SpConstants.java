/*
 * Key names shared by the app's preference reads and writes. Each value equals its constant's
 * name. Changing a value would leave data already saved under the old key unread.
 */
package com.example.chemai.data.configconstant;

/**
 * SharedPreferences keys (SPUtils). Keys ending in "+uuid" get the user's uuid appended.
 */
public class SpConstants {
    public static final String APP_START_SOUND = "APP_START_SOUND";
    public static final String MINE_APP_GUIDE_VIEW = "MINE_APP_GUIDE_VIEW";
    public static final String MINE_TELSA_GUIDE_VIEW = "MINE_TELSA_GUIDE_VIEW";
    public static final String EASEIM_LOGINOUT = "EASEIM_LOGINOUT";
    public static final String INIT_RONG = "INIT_RONG";
    public static final String NEW_CIRCEL_UNREADER = "NEW_CIRCEL_UNREADER";
    public static final String NEW_FRIEND_UNREADER = "NEW_FRIEND_UNREADER";
    public static final String WX_BIND = "WX_BIND";
    public static final String OPEN_CAR_AUTH_DIALOG_TIMER = "OPEN_CAR_AUTH_DIALOG_TIMER";
    public static final String WEB_INTENT_ADD_GROUP = "WEB_INTENT_ADD_GROUP";
}
