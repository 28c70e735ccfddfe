/*
 * Tells whether Build.MANUFACTURER equals HUAWEI, ignoring letter case.
 */
package com.example.chemai.utils;

import android.os.Build;

/**
 * Device maker checks.
 */
public class SystemUtil {
    public static boolean isHUAWEI() {
        return "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
