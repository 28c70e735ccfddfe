/*
 * Converts dp to pixels by display density, rounding to the nearest pixel, and reads the status
 * bar height and screen width.
 */
package com.example.chemai.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * Display sizes and dp conversions.
 */
public class ScreenUtils {
    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before truncation rounds the value: 10 dp at density 2.75 gives 27.5, plus
        // 0.5 is 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getPxByDp(int dp) {
        // This variant uses the system display metrics and needs no context.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int calcStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // This is 0 when the platform has no such dimen.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
