package com.example.chemai.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time differences and display formats.
 */
public class TimerUtils {
    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    /**
     * Whole days from before to now.
     */
    public static long getDifference(long now, long before) {
        return (now - before) / DAY_MS;
    }

    /**
     * "HH:mm" of the time.
     */
    public static String getMinuteShowFromMillis(long millis) {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(millis));
    }

    /**
     * "yyyy-MM-dd" of the time.
     */
    public static String getYY_MM_DDFromMillis(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(millis));
    }
}
