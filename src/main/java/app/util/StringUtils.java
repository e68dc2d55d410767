/*
 * Null-safe string checks; isNumeric needs one or more digits, so signs or decimals fail.
 */
package app.util;

/**
 * String checks.
 */
public class StringUtils {

    public static boolean isNumeric(String text) {
        return text != null && text.matches("\\d+");
    }

    public static boolean isNotEmpty(String text) {
        return text != null && text.length() > 0;
    }
}
