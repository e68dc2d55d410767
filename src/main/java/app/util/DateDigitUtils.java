package app.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Today's date as the once-a-day keys store it, and the digit check of nicknames.
 */
public class DateDigitUtils {

    /** Today as "yyyy/MM/dd", the form the once-a-day prefs keys hold. */
    public static String getCurrentDateSlash() {
        return new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(new Date());
    }

    /** Whether text holds any digit 0-9. */
    public static boolean containsDigit(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (Character.isDigit(text.charAt(i))) {
                return true;
            }
        }
        return false;
    }
}
