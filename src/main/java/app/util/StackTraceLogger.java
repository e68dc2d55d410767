/*
 * Provides logging entry points whose bodies write nothing; the trace methods only look up a
 * caller frame on the current thread's stack and then discard it.
 */
package app.util;

/**
 * Logging helpers; output is disabled, the trace methods only read caller stack frames.
 */
public class StackTraceLogger {

    /**
     * Has no effect; the flag is not stored anywhere.
     */
    public static void setLogEnabled(boolean isLogEnable) {
    }

    /**
     * The frame index is fixed at 3, so which frame gets read depends on how many frames sit above
     * the call; calling through an extra wrapper shifts it by one.
     */
    public static void traceCaller(String Tag) {
        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        String className = stackTraceElements[3].getClassName();
        String methodName = stackTraceElements[3].getMethodName();
        int lineNumber = stackTraceElements[3].getLineNumber();
    }

    public static void traceCallerWithTag(String Tag, String content) {
        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        String className = stackTraceElements[3].getClassName();
        String methodName = stackTraceElements[3].getMethodName();
        int lineNumber = stackTraceElements[3].getLineNumber();
    }

    /**
     * Reads frame 3 for the method name and frame 4 for its caller, one level further out than
     * traceCaller.
     */
    public static void traceCallerMethod(String content) {
        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        String callerClassName = stackTraceElements[4].getClassName();
        String callerMethodName = stackTraceElements[4].getMethodName();
        String methodName = stackTraceElements[3].getMethodName();
        int lineNumber = stackTraceElements[4].getLineNumber();

    }

    public static void traceCallerLocation(String tag, String content) {
        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        String callerClassName = stackTraceElements[4].getClassName();
        String callerMethodName = stackTraceElements[4].getMethodName();
        int lineNumber = stackTraceElements[4].getLineNumber();
    }

    /**
     * Like the other log methods here, this body is empty, so a call costs only the evaluation of
     * its arguments.
     */
    public static void debug(String message) {
    }

    public static void info(String message) {
    }

    public static void error(String message, Throwable e) {
    }

    public static void logTagged(String tag, String content) {
    }

    public static void log(String tag, String content) {
    }

    public static void logThrowable(String message, Throwable e) {
    }

    public static void printJson(String json) {
    }

    public static void printJson(String tag, String json) {
    }
}
