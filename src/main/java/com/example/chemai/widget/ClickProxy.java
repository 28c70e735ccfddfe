package com.example.chemai.widget;

import android.os.SystemClock;
import android.view.View;

/**
 * Passes a click on to the wrapped listener, dropping clicks that come within MIN_INTERVAL of the
 * last one passed on.
 */
public class ClickProxy implements View.OnClickListener {
    private static final long MIN_INTERVAL = 800;
    private final View.OnClickListener mOrigin;
    private long mLastClick = -1;

    public ClickProxy(View.OnClickListener origin) {
        mOrigin = origin;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (mLastClick >= 0 && now - mLastClick < MIN_INTERVAL) {
            return;
        }
        mLastClick = now;
        mOrigin.onClick(v);
    }
}
