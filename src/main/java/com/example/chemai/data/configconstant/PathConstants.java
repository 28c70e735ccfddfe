/*
 * Resolves the image directory once, when the class loads. It uses the app's external Pictures
 * directory, or an "images" folder in internal storage when that is unavailable, and creates it if
 * needed.
 */
package com.example.chemai.data.configconstant;

import android.content.Context;
import android.os.Environment;

import com.example.chemai.base.BaseApplication;

import java.io.File;

/**
 * Directories the app writes to; each exists once this class is loaded.
 */
public class PathConstants {
    public static final String IMAGE_BASE_DIR = imageDir();

    private static String imageDir() {
        Context context = BaseApplication.getContext();
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), "images");
        }
        dir.mkdirs();
        return dir.getPath();
    }
}
