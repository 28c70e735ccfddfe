package com.example.chemai.data.net;

/**
 * The screen size in pixels, set by the welcome screen and sent with every request.
 */
public class HeaderUtil {
    public static String mWidth = "";
    public static String mHeight = "";
}
