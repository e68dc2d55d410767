package app.logging;

import android.util.Log;

import java.util.IllegalFormatException;
import java.util.Locale;
import java.util.regex.PatternSyntaxException;

/**
 * 日志输出类
 **/
public class Logger2 {

    public static final int debug = 1;
    public static final int levelDebug = 2;
    public static final int info = 3;
    public static final int levelWarn = 4;
    public static final int fatal = 5;
    public static final int error = 6;


    private Logger2() {
    }


    private static final String formatErrorPrefix = "log message error : ";

    /**
     * debug日志.
     *
     * @param tag 标记
     * @param msg 日志信息
     */
    public static void debug(String msg) {
        debug(null, msg);
    }

    public static <T> void debug(String tag, String msg, T...args) {

        // 只格式化消息，不输出
        if (msg != null) {
            // The formatted text is discarded; nothing is written.
            formatMessage(msg, args);
        }
    }

    /**
     * info日志.
     *
     * @param tag 标记
     * @param msg 日志信息
     */
    public static <T> void info(String tag, String msg, T...args) {

        // 只格式化消息，不输出
        if (msg != null) {
            formatMessage(msg, args);
        }
    }

    /**
     * verbose日志.
     *
     * @param tag 标记
     * @param msg 日志信息
     */
    public static void verbose(String tag, String msg) {
        // Only verbose writes to android.util.Log.
        Log.v(tag, msg);
    }

    /**
     * levelDebug日志，空实现.
     *
     * @param tag 标记
     * @param msg 日志信息
     */
    public static void levelDebug(String tag, String msg) {
    }

    /**
     * error日志，空实现.
     *
     * @param tag 标记
     * @param msg 日志信息
     */
    public static void error(String tag, String msg) {


    }

    /**
     * fatal日志，空实现.
     *
     * @param tag 标记
     * @param msg 日志信息
     */
    public static void fatal(String tag, String msg) {

    }

    /**
     * warn日志.
     *
     * @param tag 标记
     * @param msg 日志信息
     */
    public static <T> void warn(String tag, String msg, T...args) {

        // 只格式化消息，不输出
        if (msg != null) {
            formatMessage(msg, args);
        }

    }

    /**
     * wtf日志，空实现.
     *
     * @param tag 标记
     * @param msg 日志信息
     */
    public static void wtf(String tag, String msg) {
    }


    private static <T> String formatMessage(String message, T[] args){

        try {
            // "{}" placeholders become "%s" before formatting, so "a={} b={}" with ("x", 2) gives
            // "a=x b=2"; Locale.ENGLISH keeps numbers independent of the device locale.
            return String.format(Locale.ENGLISH, message.replaceAll("\\{\\}", "%s"), args);
        } catch ( PatternSyntaxException | IllegalFormatException e ) {
            // A bad pattern or argument mismatch returns a message instead of throwing out of a
            // logging call.
            return formatErrorPrefix + e.getMessage();
        }
    }



}
