/*
 * Writes debug and info messages to logcat; a null message is logged as the text "null".
 */
package app.util;

import android.util.Log;

/**
 * Tagged logging to logcat.
 */
public class LogUtil {

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
