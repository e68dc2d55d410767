// Stand-in for the AppsFlyer SDK's remote debug log (AppsFlyer SDK, not served), as the decompiled
// com.appsflyer.AFLogger calls it: keeps the lines and exceptions it is sent.
package com.appsflyer;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DebugLogSink {
    private static final DebugLogSink INSTANCE = new DebugLogSink();
    private final List<String> lines = new CopyOnWriteArrayList<>();

    public static DebugLogSink getInstance() {
        return INSTANCE;
    }

    public void log(String level, String message) {
        lines.add(level + "/" + message);
    }

    public void logException(Throwable throwable) {
        lines.add("E/" + Log.getStackTraceString(throwable));
    }
}
