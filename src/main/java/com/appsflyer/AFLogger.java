/*
 * Writes log messages to the Android console, filtered by the log level held in
 * AppsFlyerProperties, and can also forward them to DebugLogSink. Each level method checks the
 * console threshold. When its remote flag is set, it also sends the sink a one-letter tag and the
 * message prefixed with elapsed time. Elapsed time runs from a shared static start time that
 * resetTimer moves to now.
 */
package com.appsflyer;

import android.util.Log;

import androidx.annotation.NonNull;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class AFLogger {
    private static long startTimeMillis = System.currentTimeMillis();

    /**
     * Splits a millisecond span into hours, minutes, seconds and milliseconds by subtracting each
     * whole unit in turn; for example 3723004 gives 01:02:03:004.
     */
    static String formatElapsed(long diff) {
        long hours = TimeUnit.MILLISECONDS.toHours(diff);
        diff -= TimeUnit.HOURS.toMillis(hours);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(diff);
        diff -= TimeUnit.MINUTES.toMillis(minutes);
        long seconds = TimeUnit.MILLISECONDS.toSeconds(diff);
        diff -= TimeUnit.SECONDS.toMillis(seconds);
        long millis = TimeUnit.MILLISECONDS.toMillis(diff);
        return String.format(Locale.getDefault(), "%02d:%02d:%02d:%03d", hours,
                minutes, seconds, millis);
    }

    private static boolean isLoggable(LogLevel level) {
        // A message passes when its level number is at most the configured one: with 2 (WARNING)
        // set, ERROR and WARNING pass but INFO does not, and 0 blocks every level from ERROR up.
        return level.getLevel() <= AppsFlyerProperties.getInstance().getLogLevel();
    }

    private static boolean isConsoleSuppressed() {
        return AppsFlyerProperties.getInstance().isLogsDisabled();
    }

    @NonNull
    private static String withElapsedTime(String message, boolean force) {
        // Remote callers pass force so sink entries always carry timing, while console lines get
        // the prefix only when the configured level is VERBOSE.
        if (force || (LogLevel.VERBOSE.getLevel() == AppsFlyerProperties.getInstance().getLogLevel())) {
            final long elapsed = System.currentTimeMillis() - startTimeMillis;
            return "(" + formatElapsed(elapsed) + ") " + message;
        }
        return message;
    }

    public static void logInfo(String message, boolean remote) {
        if (isLoggable(LogLevel.INFO)) {
            Log.i("AppsFlyer_4.8.6", formatForLog(message));
        }
        if (remote) {
            DebugLogSink.getInstance().log("I", withElapsedTime(message, true));
        }
    }

    static void logWarning(String message, boolean remote) {
        if (isLoggable(LogLevel.WARNING)) {
            Log.w("AppsFlyer_4.8.6", formatForLog(message));
        }
        if (remote) {
            DebugLogSink.getInstance().log("W", withElapsedTime(message, true));
        }
    }

    static void logDebug(String message, boolean remote) {
        if (isLoggable(LogLevel.DEBUG)) {
            Log.d("AppsFlyer_4.8.6", formatForLog(message));
        }
        if (remote) {
            DebugLogSink.getInstance().log("D", withElapsedTime(message, true));
        }
    }

    public static void logVerbose(String message) {
        if (isLoggable(LogLevel.VERBOSE)) {
            Log.v("AppsFlyer_4.8.6", formatForLog(message));
        }
        // Unlike the other levels, verbose messages always reach the sink, with no flag to turn
        // that off.
        DebugLogSink.getInstance().log("V", withElapsedTime(message, true));
    }

    @NonNull
    private static String formatForLog(String message) {
        return withElapsedTime(message, false);
    }

    static void logThrowable(String message, Throwable throwable, boolean remote, boolean local) {
        // Console output needs both the ERROR threshold and local; the remote path sends only the
        // throwable, not the message.
        if (isLoggable(LogLevel.ERROR) && local) {
            Log.e("AppsFlyer_4.8.6", formatForLog(message), throwable);
        }
        if (remote) {
            DebugLogSink.getInstance().logException(throwable);
        }
    }

    static void logFatal(String message) {
        // Ignores the level threshold and is silenced only by the logs-disabled setting; the sink
        // copy has no elapsed-time prefix.
        if (!isConsoleSuppressed()) {
            Log.d("AppsFlyer_4.8.6", formatForLog(message));
        }
        DebugLogSink.getInstance().log("F", message);
    }

    public static void resetTimer() {
        startTimeMillis = System.currentTimeMillis();
    }

    public static void logException(String message, Throwable throwable, boolean remote) {
        logThrowable(message, throwable, true, remote);
    }

    public static void recordException(String message, Throwable throwable) {
        logThrowable(message, throwable, true, false);
    }

    public static void logWarningRemote(String message) {
        logWarning(message, true);
    }

    public static void logInfoRemote(String message) {
        logInfo(message, true);
    }

    public static void logDebugRemote(String message) {
        logDebug(message, true);
    }

    /**
     * Numbers grow with verbosity, which the less-or-equal test in isLoggable relies on.
     */
    public enum LogLevel {
        NONE(0),
        ERROR(1),
        WARNING(2),
        INFO(3),
        DEBUG(4),
        VERBOSE(5);
        private int level;

        LogLevel(int i) {
            level = i;
        }

        public final int getLevel() {
            return level;
        }
    }
}
