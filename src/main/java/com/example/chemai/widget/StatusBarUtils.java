/*
 * Static helper that lets an activity's layout extend under a status bar drawn with a transparent
 * colour.
 */
package com.example.chemai.widget;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtils {

    /**
     * Lets the activity's content draw under a transparent status bar (API 21 and up).
     */
    public static void setStatusBarTransparent(Activity activity) {
        // Older versions have no setStatusBarColor, so nothing changes there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        // If the translucent flag were left on, the system would draw its own tinted scrim instead
        // of the colour set below.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // LAYOUT_FULLSCREEN lets content lie under the status bar. LAYOUT_STABLE keeps the insets
        // the same whether or not the bars show.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }
}
