/*
 * Sends the given text to StackTraceLogger under the tag "loge".
 */
package app.ai.talk;

import app.util.StackTraceLogger;

/**
 * <pre>
 *     desc   : Log简单的工具类
 * </pre>
 */
public class LogUtil {


    public static void logE(String txt) {
        StackTraceLogger.logTagged("loge", txt);
    }


}
