/*
 * Holds one public, non-final string used as a shared key.
 */
package app.rong.imkit.config;

public class ImConstant {

    public static String key = "IMConstant_KEY";
}
