/*
 * Static Android logger under one tag. Every call is dropped until setIsDebug(true) is called. The
 * flag is a single static, so setting it once affects every later call from any caller.
 */
package com.ixdenex.live.up.socket.core.utils;

import android.util.Log;

/**
 * 日志工具，调试模式下才输出
 */
public class SLog {

    private static final String TAG = "OkSocket";

    private static boolean isDebug = false;

    public static void setIsDebug(boolean isDebug) {
        SLog.isDebug = isDebug;
    }

    public static void e(String msg) {
        if (isDebug) {
            Log.e(TAG, msg);
        }
    }

    public static void w(String msg) {
        if (isDebug) {
            Log.w(TAG, msg);
        }
    }
}
