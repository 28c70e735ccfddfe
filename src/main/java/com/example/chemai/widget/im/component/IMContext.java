package com.example.chemai.widget.im.component;

import android.os.Handler;
import android.os.Looper;

/**
 * Shared context of the chat components: posts work to the main thread.
 */
public class IMContext {
    private static final IMContext INSTANCE = new IMContext();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static IMContext getInstance() {
        return INSTANCE;
    }

    public void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
