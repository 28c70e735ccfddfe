/*
 * Sends work either to the main thread or to one shared background thread, through a single static
 * instance. Work given to the worker runs one task at a time, in the order it was submitted, so
 * tasks never overlap one another.
 */
package com.example.chemai.widget.im.rongim.common;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work on the main thread or on one background worker thread.
 */
public class ThreadManager {
    private static final ThreadManager INSTANCE = new ThreadManager();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    public static ThreadManager getInstance() {
        return INSTANCE;
    }

    public void runOnUIThread(Runnable runnable) {
        // On the main thread the runnable runs at once and synchronously, rather than waiting
        // behind messages already queued on the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public void runOnWorkThread(Runnable runnable) {
        worker.execute(runnable);
    }
}
