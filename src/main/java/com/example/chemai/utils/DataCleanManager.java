package com.example.chemai.utils;

import android.content.Context;

import java.io.File;

/**
 * Clears the app's cache directories.
 */
public class DataCleanManager {
    /**
     * Deletes the content of the internal and external cache directories; true when all of it
     * went.
     */
    public static boolean clearAllCache(Context context) {
        boolean cleared = clearDir(context.getCacheDir());
        return clearDir(context.getExternalCacheDir()) && cleared;
    }

    private static boolean clearDir(File dir) {
        boolean cleared = true;
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                cleared &= FileUtil.deleteDir(child);
            }
        }
        return cleared;
    }
}
