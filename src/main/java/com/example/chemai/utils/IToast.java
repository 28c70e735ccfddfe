/*
 * Shows a short toast with the application context. Calls made off the main thread are posted to a
 * main-looper handler.
 */
package com.example.chemai.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.example.chemai.base.BaseApplication;

/**
 * Short toasts from any thread; an empty text shows nothing.
 */
public class IToast {
    /**
     * This handler is bound to the main looper, so its posts run on the UI thread whichever thread
     * calls show.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void show(final String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(BaseApplication.getContext(), text, Toast.LENGTH_SHORT).show();
        } else {
            // The final text is captured by the posted runnable.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(BaseApplication.getContext(), text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
