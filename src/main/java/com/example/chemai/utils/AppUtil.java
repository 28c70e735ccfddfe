package com.example.chemai.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.FileProvider;

import com.example.chemai.base.BaseApplication;

import java.io.File;

/**
 * App-level helpers: click throttling, the update download directory, installing and exiting.
 */
public class AppUtil {
    private static final long FAST_CLICK_MS = 500;
    private static long lastClickTime;
    /**
     * True while an update download is running.
     */
    public static boolean isChecking;

    /**
     * True when the previous click was less than 500 ms ago; the click is recorded either way.
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = lastClickTime != 0 && now - lastClickTime < FAST_CLICK_MS;
        lastClickTime = now;
        return fast;
    }

    public static void removeViewFormParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * The directory update packages are downloaded to (no trailing separator).
     */
    public static String getAppDir() {
        Context context = BaseApplication.getContext();
        File base = context.getExternalFilesDir(null);
        File dir = new File(base != null ? base : context.getFilesDir(), "apk");
        dir.mkdirs();
        return dir.getPath();
    }

    /**
     * Opens the package installer for the file, shared through the app's FileProvider
     * ("<package>.FileProvider").
     */
    public static void installApk(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".FileProvider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * Closes every screen and ends the process.
     */
    public static void exit() {
        ActivityCollector.finishAll();
        Process.killProcess(Process.myPid());
    }
}
