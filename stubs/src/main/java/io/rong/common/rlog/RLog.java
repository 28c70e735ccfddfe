// Stand-in for the RongCloud IM SDK's logger (io.rong.common.rlog.RLog): writes to android.util.Log.
package io.rong.common.rlog;

import android.util.Log;

public class RLog {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
