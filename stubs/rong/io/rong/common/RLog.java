package io.rong.common;

import android.util.Log;

/**
 * Stand-in for the Rong IM SDK's logger (the SDK is not served): writes to Logcat.
 */
public class RLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
