package app.util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Countdown and duration texts.
 */
public class TimeUtil {

    private static final long HOUR_MILLIS = 60 * 60 * 1000L;
    private static final long DAY_MILLIS = 24 * HOUR_MILLIS;

    /** mm:ss of a number of milliseconds. */
    public static String formatMinutesSeconds(long millis) {
        long seconds = Math.max(0, millis / 1000);
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** mm:ss of a number of seconds. */
    public static String formatMinutes(long seconds) {
        return formatMinutesSeconds(seconds * 1000);
    }

    /** HH:mm:ss of a number of seconds. */
    public static String formatHoursMinutesSeconds(long seconds) {
        seconds = Math.max(0, seconds);
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /** HH:mm of a number of seconds. */
    public static String formatDurationHoursMinutes(long seconds) {
        seconds = Math.max(0, seconds);
        return String.format(Locale.US, "%02d:%02d", seconds / 3600, seconds / 60 % 60);
    }

    /** "Nd HH:mm:ss" of a number of seconds; the day part only when there is one. */
    public static String formatDurationWithDays(long seconds) {
        long days = seconds / (24 * 3600);
        String rest = formatHoursMinutesSeconds(seconds % (24 * 3600));
        return days > 0 ? days + "d " + rest : rest;
    }

    /** Time left of the 24 hours that began at start. */
    public static String formatTimeToDayEnd(long start, long now) {
        return formatHoursMinutesSeconds((start + DAY_MILLIS - now) / 1000);
    }

    /** Time left of the hour that began at start. */
    public static String formatTimeToHourEnd(long start, long now) {
        return formatHoursMinutesSeconds((start + HOUR_MILLIS - now) / 1000);
    }

    /** Time left of the 24-hour offer that began at start. */
    public static String formatCountdown(long start, long now) {
        return formatTimeToDayEnd(start, now);
    }

    /** mm:ss.cc of a number of milliseconds. */
    public static String formatCentiseconds(long millis) {
        List<String> parts = splitCountdownParts(millis);
        return parts.get(0) + ":" + parts.get(1) + "." + parts.get(2);
    }

    /** Minutes, seconds and hundredths of a number of milliseconds, two digits each. */
    public static List<String> splitCountdownParts(long millis) {
        millis = Math.max(0, millis);
        List<String> parts = new ArrayList<>();
        parts.add(String.format(Locale.US, "%02d", millis / 60000));
        parts.add(String.format(Locale.US, "%02d", millis / 1000 % 60));
        parts.add(String.format(Locale.US, "%02d", millis / 10 % 100));
        return parts;
    }

    /** "Nd Nh" left until the given time. */
    public static String formatDaysAndHours(long endTime) {
        long left = Math.max(0, endTime - System.currentTimeMillis());
        return left / DAY_MILLIS + "d " + left % DAY_MILLIS / HOUR_MILLIS + "h";
    }

    public static boolean isSameDay(long time1, long time2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(time1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(time2);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR) && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    public static long getSecondsToMidnight() {
        Calendar midnight = Calendar.getInstance();
        midnight.add(Calendar.DAY_OF_YEAR, 1);
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        return (midnight.getTimeInMillis() - System.currentTimeMillis()) / 1000;
    }

    /** Seconds until next Monday 00:00. */
    public static long getSecondsUntilWeekStart() {
        Calendar next = Calendar.getInstance();
        next.set(Calendar.HOUR_OF_DAY, 0);
        next.set(Calendar.MINUTE, 0);
        next.set(Calendar.SECOND, 0);
        next.set(Calendar.MILLISECOND, 0);
        do {
            next.add(Calendar.DAY_OF_YEAR, 1);
        } while (next.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY);
        return (next.getTimeInMillis() - System.currentTimeMillis()) / 1000;
    }
}
