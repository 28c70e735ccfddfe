/*
 * Wraps android.util.Log so that every message is preceded by the caller's location, written as
 * "at Class.method(Class.java:N)", which print finds by walking the current thread's stack trace.
 * The public level methods pass a tag, the message and a Log level constant to the private print,
 * which picks the matching Log call and uses the class's simple name when the tag is null or
 * empty. Separate helpers dump an Intent's action, categories, data, component, flags and Bundle
 * extras at verbose level. Flag bits are turned into names through a static lookup table.
 */
package com.example.chemai.utils;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.util.HashMap;
import java.util.Set;

/**
 * 日志输出格式：at ClassName.method(ClassName.java:520) xxx
 * 若过滤不到调用位置,请在print方法的方法名判断中添加上该类中调用print方法的外部方法的方法名
 */

public final class LogUtils {

    /**
     * Default tag, the simple name "LogUtils", used when a caller gives a null or empty tag and by
     * the Intent and Bundle dumps.
     */
    private static final String TAG = LogUtils.class.getSimpleName();


    /**
     * A private constructor stops outside code from creating instances, so the class is used only
     * through its static methods.
     */
    private LogUtils() {}

    /**@see #v(String, String) */
    public static void v(String msg) {
        // An empty tag makes print fall back to TAG.
        print("", msg, Log.VERBOSE);
    }

    /**@see #v(String, String) */
    public static void v(String tag, String msg) {
        print(tag,msg, Log.VERBOSE);
    }


    /**@see #d(String, String) */
    public static void d(String msg) {
        print("", msg, Log.DEBUG);
    }

    /**@see #d(String, String) */
    public static void d(String tag, String msg) {
        print(tag,msg, Log.DEBUG);
    }

    /**@see #i(String, String) */
    public static void i(String msg) {
        print("", msg, Log.INFO);
    }

    /**@see #i(String, String) */
    public static void i(String tag, String msg) {
    }
    /**@see #w(String, String) */
    public static void w(String msg) {
        print("", msg, Log.WARN);
    }

    /**@see #w(String, String) */
    public static void w(String tag, String msg) {
        print(tag,msg, Log.WARN);
    }

    /**@see #e(String, String) */
    public static void e(String msg) {
        print("", msg, Log.ERROR);
    }

    /**
     * 错误的log
     * @param tag 若tag为null或空,则自动以LogUtils.class.getSimpleName()为TAG.
     * @param msg 要输出的信息
     **/
    public static void e(String tag, String msg) {
        print(tag,msg, Log.ERROR);
    }

    private static void print(String tag, String msg, int level){
        // The array lists frames from the innermost outward, so the first frame named v, d, i, w,
        // e or a is this class's level method, and the frame after it is the code that called it.
        StackTraceElement[] sts = Thread.currentThread().getStackTrace();
        String methodName = "";
        int index = 0;

            for( ; index < sts.length; index++){
                methodName = sts[index].getMethodName();
                if( methodName.compareTo("v") == 0 ||
                    methodName.compareTo("d") == 0 ||
                    methodName.compareTo("i") == 0 ||
                    methodName.compareTo("w") == 0 ||
                    methodName.compareTo("e") == 0 ||
                    methodName.compareTo("a") == 0){
                    // Step one frame past the wrapper to reach its caller. For example, if the
                    // frames are print, d, then onCreate, the match is d and index moves on to
                    // onCreate.
                    index++;
                    break;
                }
            }


        // The class name is fully qualified, and the text after its last dot gives the file name.
        // For example, "com.example.chemai.ui.MainActivity" becomes "MainActivity.java".
        String className = sts[index].getClassName();
        methodName = sts[index].getMethodName();
        // The location goes on the first line and the caller's message on the next.
        String showMsg = "at "
                + className + "." + methodName
                + "(" + className.substring(className.lastIndexOf(".") + 1)
                + ".java:" + sts[index].getLineNumber() + ") \n"
                + msg;

        //若未输入tag,使用默认TAG
        if (StringUtils.isNullOrEmpty(tag)) tag = TAG;
        // Only these five level constants produce output; any other level value logs nothing.
        switch (level){
            case Log.VERBOSE:
            Log.v(tag, showMsg);
            break;

            case Log.DEBUG:
            Log.d(tag, showMsg);
            break;

            case Log.INFO:
            Log.i(tag, showMsg);
            break;

            case Log.WARN:
            Log.w(tag, showMsg);
            break;

            case Log.ERROR:
            Log.e(tag, showMsg);
            break;
        }
    }

    /**
     * 打印Intent包含的所有内容
     *
     * @param intent 所需输出的intent
     */
    public static void print(Intent intent) {

        // A null Intent logs a note instead of failing.
        if (intent == null) {
            Log.v(TAG, "no intent found");
            return;
        }

        Bundle bundle = intent.getExtras();

        // The hex identity hash tells apart separate Intent instances in one log.
        Log.v(TAG, "Intent[@" + Integer.toHexString(intent.hashCode()) + "] content:");
        Log.v(TAG, "Action   : " + intent.getAction());
        Log.v(TAG, "Category : " + intent.getCategories());
        Log.v(TAG, "Data     : " + intent.getDataString());
        // With no component set, the line prints "null".
        Log.v(TAG, "Component: " + (intent.getComponent() == null ? null
                : intent.getComponent().getPackageName() + "/" + intent.getComponent().getClassName()));

        // Delegates to the private int overload, which writes under the class TAG.
        printFlags(TAG, intent.getFlags());

        // True only when extras exist and are not empty; printExtras itself returns early on null.
        Log.v(TAG, "HasExtras: " + (bundle != null && !bundle.isEmpty()));
        printExtras(bundle);
    }

    /**
     * 输出该intent被赋予的flags
     *
     * @param tag    android log tag
     * @param intent 输出的intent
     */
    public static void printFlags(String tag, Intent intent) {
        // A null Intent logs nothing here, unlike print(Intent).
        if (intent == null) {
            return;
        }
        printFlags(tag, intent.getFlags());
    }

    //Intent flag值与名称的对应表
    private static final HashMap<Integer, String> FLAGS = new HashMap<>();
    static {
        // A HashMap keeps one value per key, so keys repeated further down, such as 0x10000000,
        // keep only the name from their last put.
        FLAGS.put(0x00008000, "FLAG_ACTIVITY_CLEAR_TASK");
        FLAGS.put(0x20000000, "FLAG_ACTIVITY_SINGLE_TOP");
        FLAGS.put(0x00400000, "FLAG_ACTIVITY_BROUGHT_TO_FRONT");
        FLAGS.put(0x04000000, "FLAG_ACTIVITY_CLEAR_TOP");
        FLAGS.put(0x00800000, "FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS");
        FLAGS.put(0x02000000, "FLAG_ACTIVITY_FORWARD_RESULT");
        FLAGS.put(0x00100000, "FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY");
        FLAGS.put(0x08000000, "FLAG_ACTIVITY_MULTIPLE_TASK");
        FLAGS.put(0x10000000, "FLAG_ACTIVITY_NEW_TASK");
        FLAGS.put(0x00010000, "FLAG_ACTIVITY_NO_ANIMATION");
        FLAGS.put(0x40000000, "FLAG_ACTIVITY_NO_HISTORY");
        FLAGS.put(0x00040000, "FLAG_ACTIVITY_NO_USER_ACTION");
        FLAGS.put(0x01000000, "FLAG_ACTIVITY_PREVIOUS_IS_TOP");
        FLAGS.put(0x00020000, "FLAG_ACTIVITY_REORDER_TO_FRONT");
        FLAGS.put(0x00200000, "FLAG_ACTIVITY_RESET_TASK_IF_NEEDED");
        FLAGS.put(0x00004000, "FLAG_ACTIVITY_TASK_ON_HOME");
        FLAGS.put(0x00000008, "FLAG_DEBUG_LOG_RESOLUTION");
        FLAGS.put(0x00000010, "FLAG_EXCLUDE_STOPPED_PACKAGES");
        FLAGS.put(0x00000004, "FLAG_FROM_BACKGROUND");
        FLAGS.put(0x00000040, "FLAG_GRANT_PERSISTABLE_URI_PERMISSION");
        FLAGS.put(0x00000001, "FLAG_GRANT_READ_URI_PERMISSION");
        FLAGS.put(0x00000002, "FLAG_GRANT_WRITE_URI_PERMISSION");
        FLAGS.put(0x00000020, "FLAG_INCLUDE_STOPPED_PACKAGES");
        FLAGS.put(0x10000000, "FLAG_RECEIVER_FOREGROUND");
        FLAGS.put(0x08000000, "FLAG_RECEIVER_NO_ABORT");
        FLAGS.put(0x40000000, "FLAG_RECEIVER_REGISTERED_ONLY");
        FLAGS.put(0x20000000, "FLAG_RECEIVER_REPLACE_PENDING");
        FLAGS.put(0x00080000, "FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET");
    }

    /**
     * 输出该int数字被赋予的flags
     *
     * @param tag   android log tag
     * @param flags 被赋予的flags,如intent.getFlags()
     */
    private static void printFlags(String tag, int flags) {
        // Logs the raw bits first. For example, 0x10000000 prints as a 1 followed by 28 zeros.
        Log.v(tag, "Flags    : " + Integer.toBinaryString(flags));

        //遍历HashMap
        for (int flag : FLAGS.keySet()) {
            // Logs one line for each table key that has at least one bit in common with flags.
            // Bits missing from the table get no name, and the lines follow HashMap iteration
            // order, not bit order.
            if ((flag & flags) != 0) {
                Log.v(tag, "Flag     : " + FLAGS.get(flag));
            }
        }
    }
    /**
     * 输出Intent包含的全部extras数据
     *
     * @param intent 需要输出数据的intent
     */
    public static void printExtras(Intent intent) {
        // A null Intent produces no output.
        if (intent == null) {
            return;
        }
        Bundle extras = intent.getExtras();
        printExtras(extras);
    }

    /**
     * 输出Bundle中的数据
     *
     * @param bundle 需要输出的数据
     */
    public static void printExtras(Bundle bundle) {
        // A null Bundle produces no output.
        if (bundle == null) {
            return;
        }
        Set<String> keys = bundle.keySet();
        for (String key : keys) {
            // Each value is joined by string concatenation, so a null value prints as "null".
            Log.v(TAG, "Extra[" + key + "] :" + bundle.get(key));
        }
    }
}
