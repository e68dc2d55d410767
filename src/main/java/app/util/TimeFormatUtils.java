package app.util;

/**
 * Countdown texts, as TimeUtil writes them.
 */
public class TimeFormatUtils {

    public static String formatCountdown(long start, long now) {
        return TimeUtil.formatCountdown(start, now);
    }

    public static String formatRange(long start, long now) {
        return TimeUtil.formatTimeToDayEnd(start, now);
    }

    /** HH:mm:ss since start. */
    public static String formatDuration(long start) {
        return TimeUtil.formatHoursMinutesSeconds((System.currentTimeMillis() - start) / 1000);
    }
}
