package app.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date and countdown texts.
 */
public class TimeUtils {

    public static String getTodayDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    /** mm:ss of a number of milliseconds. */
    public static String format(long millis) {
        return TimeUtil.formatMinutesSeconds(millis);
    }
}
