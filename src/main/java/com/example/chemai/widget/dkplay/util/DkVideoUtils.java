package com.example.chemai.widget.dkplay.util;

import android.view.View;
import android.view.ViewGroup;

public class DkVideoUtils {

    /**
     * Takes the view out of its parent, if it has one, so it can be added elsewhere.
     */
    public static void removeViewFormParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
