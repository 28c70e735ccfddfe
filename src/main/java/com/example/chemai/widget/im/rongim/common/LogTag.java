/*
 * Shared string tags that group log output by area.
 */
package com.example.chemai.widget.im.rongim.common;

public class LogTag {
    public static String FILE = "file";
    public static String COMMON = "Common";
    public static String IM = "IM";
    public static String API = "Api";
    public static String DB = "DB";
}
