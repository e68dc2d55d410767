/*
 * Names the shared-preferences file and key for the stored bean count.
 */
package app.gift.prefs;

public class GiftPrefs {

    public static final String PREFS_NAME = "SP_FILE_GIFT";
    public static final String KEY_BEAN_NUM = "SP_FILE_GIFT_KEY_BEANNUM";

}
