/*
 * Holds the preference keys under which beauty level, smoothness and whitening values are stored.
 */
package app.config;

public class BeautyPrefKeys {
    public static final String beautyLevelKey = "SP_FILE_BEAUTY_KEY_LEVEL";
    public static final String beautySmoothNumKey = "SP_FILE_BEAUTY_KEY_SMOOTHNUM";
    public static final String beautyWhiteNumKey = "SP_FILE_BEAUTY_KEY_WHITENUM";
}
