/*
 * Static helpers that turn millisecond or second counts into countdown and elapsed-time strings,
 * measure seconds to the next midnight or next Monday midnight at GMT+8, compare instants by
 * calendar day, and convert birthday strings between two patterns. The formatters share one
 * technique: they split a count into hours, minutes and seconds by integer division, then zero-pad
 * each part below 10 by hand. Units differ per method: some divide by 1000 to get seconds, some by
 * 100 to get tenths of a second, and formatDurationWithDays and the SpentTime methods other than
 * getSpentTime take seconds directly. getSecondsUntilWeekStart builds on getWeekDayGmt8 and
 * getSecondsToMidnight, and the isSameDay overloads chain from long to Date to Calendar.
 */
package app.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {

    /**
     * 获取当前时间距离第二天零点的秒数（北京时间）
     */

    public static long getSecondsToMidnight() {
        // The clock time is printed in GMT+8 and then parsed back, so the result depends only on
        // the wall-clock hour, minute and second in that zone, not on the device zone.
        SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
        TimeZone timeZone = TimeZone.getTimeZone("GMT+08:00");
        Date curDate = new Date();
        df.setTimeZone(timeZone);
        String createContentTime = df.format(curDate);
        String temp[] = createContentTime.split(":");
        // At 23:59:30 this gives 86400 - 86370 = 30, and exactly at 00:00:00 it gives the full
        // 86400, never 0.
        return 24 * 3600 - (Integer.parseInt(temp[0]) * 3600 + Integer.parseInt(temp[1]) * 60 + Integer.parseInt(temp[2]));
    }

    /**
     * 获取当前时间距离下周一零点的秒数（北京时间）
     */
    public static long getSecondsUntilWeekStart() {
        // getWeekDayGmt8 numbers the days from Sunday as 1 to Saturday as 7, so on Sunday the next
        // Monday starts at the coming midnight.
        if (getWeekDayGmt8() == Calendar.SUNDAY) {
            return getSecondsToMidnight();
        }
        // The rest of today runs out at midnight, then 8 - weekday more whole days follow: Monday
        // (2) adds 6 days and Saturday (7) adds 1 day, each landing on the next Monday at 00:00
        // GMT+8.
        return getSecondsToMidnight() + (8 - getWeekDayGmt8()) * 60 * 60 * 24;
    }

    /**
     * 计算距离某个时间点的天数小时数
     * 示例：2d 12h
     */
    public static String formatDaysAndHours(long millis) {
        //持续时间s
        long second = (millis - System.currentTimeMillis()) / 1000;
        StringBuffer sbDuration = new StringBuffer();
        // 先计算出天数
        int days = (int) (second / 3600 / 24);
        // Days are always written, even as "0d ". Division truncates, so a target 2 days, 12 hours
        // and 30 minutes ahead gives days 2 and hours 12, and the output is "2d 12h".
        sbDuration.append(days).append("d ");
        // 再计算出按天取整后剩余的秒数
        long remainSeconds = second - days * 3600 * 24;
        //计算小时
        int hours = (int) (remainSeconds / 3600);
        // With no whole hour left, the hour part is left off and the trailing space stays, for
        // example "3d ".
        if (hours > 0) {
            if (hours < 10) {
                sbDuration.append("0");
            }
            sbDuration.append(hours);
            sbDuration.append("h");
        }
        return sbDuration.toString();
    }

    /**
     * 按十分之一秒格式化剩余时间，格式 HH:mm:ss.S
     */
    public static String formatCentiseconds(long millis) {
        // The count is in tenths of a second, so an hour is 36000 units, a minute 600 and a second
        // 10.
        long second = millis / 100;
        StringBuffer sbDuration = new StringBuffer();
        // 先计算出小时数
        int hours = (int) (second / 36000);
        //再计算出不满一小时的秒数
        long seconds = second - hours * 36000;
        // Hours, minutes and seconds are each padded to two digits when below 10 and written as
        // "00" when zero, so the result is always HH:mm:ss.S. Hours of 100 or more print all their
        // digits.
        if (hours > 0) {
            if (hours < 10) {
                sbDuration.append("0");
            }
            sbDuration.append(hours);
            sbDuration.append(":");
        } else {
            sbDuration.append("00:");
        }
        //计算分钟
        int minutes = (int) (seconds / 600);
        //再计算出不满一分钟的秒数
        seconds = seconds - minutes * 600;
        if (minutes > 0) {
            if (minutes < 10) {
                sbDuration.append("0");
            }
            sbDuration.append(minutes);
            sbDuration.append(":");
        } else {
            sbDuration.append("00:");
        }
        //s不足10s 补0
        long second2 = seconds / 10;
        // Trace for 75300 ms: this is 753 tenths, 0 hours gives "00:", 1 minute gives "01:" and
        // leaves 153, so second2 is 15 and second3 is 3, giving "00:01:15.3".
        long second3 = seconds % 10;
        if (second2 > 0) {
            if (second2 < 10) {
                sbDuration.append("0");
            }
            sbDuration.append(second2);
            sbDuration.append(".");
            sbDuration.append(second3);
        } else {
            sbDuration.append("00");
            sbDuration.append(".");
            sbDuration.append(second3);
        }
        return sbDuration.toString();
    }


    /**
     * 分割倒计时数据，用于倒计时显示
     * 返回的list中，元素依次是：分、秒、十分之一秒
     */
    public static List splitCountdownParts(long millis) {
        // The list gets three strings in order: minutes padded to two digits, seconds padded to
        // two digits, then the single tenths digit. Whole hours are counted but go into no list
        // element, so only the part below an hour is split.
        List list = new ArrayList();

        long second = millis / 100;
        StringBuffer sbDuration = new StringBuffer();
        // 先计算出小时数
        int hours = (int) (second / 36000);
        //再计算出不满一小时的秒数
        long seconds = second - hours * 36000;
        if (hours > 0) {
            if (hours < 10) {
                sbDuration.append("0");
            }
            sbDuration.append(hours);
            sbDuration.append(":");
        } else {
            sbDuration.append("00:");
        }
        //计算分钟
        int minutes = (int) (seconds / 600);
        //再计算出不满一分钟的秒数
        seconds = seconds - minutes * 600;
        // Trace for 75300 ms: 1 minute adds "01", and the 153 tenths left give "15" and "3", so
        // the list is ["01", "15", "3"].
        if (minutes > 0) {
            if (minutes < 10) {
                sbDuration.append("0");
                list.add("0" + minutes);
            } else {
                list.add("" + minutes);
            }
            sbDuration.append(minutes);
            sbDuration.append(":");

        } else {
            list.add("00");
            sbDuration.append("00:");
        }
        //s不足10s 补0
        long second2 = seconds / 10;
        long second3 = seconds % 10;//十分之一秒部分
        if (second2 > 0) {
            if (second2 < 10) {
                sbDuration.append("0");
                list.add("0" + second2);
            } else {
                list.add("" + second2);
            }
            list.add("" + second3);
            sbDuration.append(second2).append(".").append(second3);
        } else {
            list.add("00");
            list.add("" + second3);
            sbDuration.append("00").append(".").append(second3);
        }
        return list;
    }

    /**
     * 计算持续时间
     * 格式 mm:ss
     */
    public static String formatMinutesSeconds(long millis) {
        //持续时间s
        long second = millis / 1000;
        // Whole hours are subtracted before minutes are taken and are not printed, so the text
        // covers only the part below an hour; 125000 ms gives "02:05".
        StringBuffer sbDuration = new StringBuffer();

        // 先计算出小时数
        int hours = (int) (second / 3600);
        //再计算出不满一小时的秒数
        long seconds = second - hours * 3600;
        //计算分钟
        int minutes = (int) (seconds / 60);
        //再计算出不满一分钟的秒数
        seconds = seconds - minutes * 60;
        if (minutes > 0) {
            if (minutes < 10) {
                sbDuration.append("0");
            }
            sbDuration.append(minutes);
            sbDuration.append(":");

        } else {
            sbDuration.append("00:");
        }
        //s不足10s 补0
        if (seconds > 0) {
            if (seconds < 10) {
                sbDuration.append("0");
            }
            sbDuration.append(seconds);
        } else {
            sbDuration.append("00");
        }

        return sbDuration.toString();
    }

    /**
     * 计算持续时间，秒换算成24小时x天的形式
     * 格式如下
     * xxday xx:xx:xx
     * xx:xx:xx
     * 00:00
     */
    public static String formatDurationWithDays(long millis) {
        // The value is divided by 3600 for hours and by 60 for minutes, so it is read as seconds.
        StringBuffer sbDuration = new StringBuffer();

        //先算小时
        int hours = (int) (millis / 3600);
        //计算天数
        int day = 0;
        // Days appear only above 24 hours, so exactly 86400 prints as "24:00:00" with no day part.
        if (hours > 24) {
            day = hours / 24;
            sbDuration.append(day + "day ");
            //算出去掉天数后的小时
            hours = hours - (hours / 24) * 24;
        }
        //算出减去天数后的秒数
        long seconds = millis - hours * 3600 - day * 24 * 3600;
        // The hour part is dropped when it is zero, so 125 gives "02:05".
        if (hours > 0) {
            if (hours < 10) {
                sbDuration.append("0");
            }
            sbDuration.append(hours);
            sbDuration.append(":");
        }
        //计算分钟
        int minutes = (int) (seconds / 60);
        //再计算出不满一分钟的秒数
        seconds = seconds - minutes * 60;
        if (minutes > 0) {
            if (minutes < 10) {
                sbDuration.append("0");
            }
            sbDuration.append(minutes);
            sbDuration.append(":");
        } else {
            sbDuration.append("00:");
        }
        //s不足10s 补0
        if (seconds > 0) {
            if (seconds < 10) {
                sbDuration.append("0");
            }
            sbDuration.append(seconds);
        } else {
            sbDuration.append("00");
        }

        return sbDuration.toString();
    }

    //计算持续时间
    public static String formatDurationHoursMinutes(long millis) {
        //持续时间s
        long second = millis / 1000;
        // The value is converted to seconds and then shown as days, hours and minutes; the
        // leftover seconds never reach the text.
        StringBuffer sbDuration = new StringBuffer();

        // 先计算出小时数
        int hours = (int) (second / 3600);

        //计算天数
        int day = 0;
        // Days need more than 24 hours. For 90060000 ms, that is 90060 s and 25 hours, giving "1d
        // ", then hours 1 as "01:" and the 60 s left as minutes "01", so "1d 01:01". Without whole
        // hours only the two-digit minutes remain, so 300000 ms gives "05".
        if (hours > 24) {
            day = hours / 24;
            sbDuration.append(day).append("d ");
            //算出减去天数后的小时
            hours = hours - day * 24;
        }

        //再计算出不满一小时的秒数
        long seconds = second - hours * 3600 - day * 24 * 3600;
        if (hours > 0) {
            if (hours < 10) {
                sbDuration.append("0");
            }
            sbDuration.append(hours);
            sbDuration.append(":");
        }

        //计算分钟
        int minutes = (int) (seconds / 60);
        //再计算出不满一分钟的秒数
        seconds = seconds - minutes * 60;
        if (minutes > 0) {
            if (minutes < 10) {
                sbDuration.append("0");
            }
            sbDuration.append(minutes);
        } else {
            sbDuration.append("00");
        }
        return sbDuration.toString();
    }

    /**
     * 获取当前系统时间，格式为yyyy-MM-dd
     *
     * @return 当前日期，格式yyyy-MM-dd
     */
    public static String getTodayDate() {
        // The default time zone and locale are used, unlike the GMT+8 helpers here, so around
        // midnight this date can differ from the GMT+8 date.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String date = df.format(new Date(System.currentTimeMillis()));
        return date;
    }


    /**
     * 格式化从某个时间点开始，经过的时间,精确到秒
     * 示例：05:50
     * 00:09
     * 格式1:31:31
     */
    public static String formatElapsedSince(long millis) {
        //经过时间多时秒
        long second  = (System.currentTimeMillis()-millis) / 1000;
        // Elapsed seconds are measured against the device clock. Hours are shown only when
        // nonzero, so 350 s gives "05:50" and 5491 s gives "01:31:31".
        StringBuffer sbDuration = new StringBuffer();

        //先算小时
        int hours =  (int) (second / 3600);
        //算出减去小时后的秒数
        long seconds = second - hours * 3600;
        if (hours > 0) {
            if (hours < 10) {
                sbDuration.append("0");
            }
            sbDuration.append(hours);
            sbDuration.append(":");
        }
        //计算分钟
        int minutes = (int) (seconds / 60);
        //再计算出不满一分钟的秒数
        seconds = seconds - minutes * 60;
        if (minutes > 0) {
            if (minutes < 10) {
                sbDuration.append("0");
            }
            sbDuration.append(minutes);
            sbDuration.append(":");
        } else {
            sbDuration.append("00:");
        }
        //s不足10s 补0
        if (seconds > 0) {
            if (seconds < 10) {
                sbDuration.append("0");
            }
            sbDuration.append(seconds);
        } else {
            sbDuration.append("00");
        }
        return sbDuration.toString();
    }

    /**
     * 计算从startTime起24小时结束时距nowTime的剩余时间
     * 格式 HH:mm:ss
     */
    public static String formatTimeToDayEnd(long startTime, long nowTime) {
        //离天结束距离秒
        long second  = (startTime + 24 * 3600 * 1000 - nowTime) / 1000;
        // The deadline is startTime plus 86400000 ms, and every part is always written, so one
        // hour after the start leaves 82800 s, shown as "23:00:00".
        StringBuffer sbDuration = new StringBuffer();
        //先算小时
        int hours = (int) (second / 3600);
        //算出减去小时后的秒数
        long seconds = second - hours * 3600;
        if (hours > 0) {
            if (hours < 10) {
                sbDuration.append("0");
            }
            sbDuration.append(hours);
            sbDuration.append(":");
        } else {
            sbDuration.append("00:");
        }
        //计算分钟
        int minutes = (int) (seconds / 60);
        //再计算出不满一分钟的秒数
        seconds = seconds - minutes * 60;
        if (minutes > 0) {
            if (minutes < 10) {
                sbDuration.append("0");
            }
            sbDuration.append(minutes);
            sbDuration.append(":");
        } else {
            sbDuration.append("00:");
        }
        //s不足10s 补0
        if (seconds > 0) {
            if (seconds < 10) {
                sbDuration.append("0");
            }
            sbDuration.append(seconds);
        } else {
            sbDuration.append("00");
        }
        return sbDuration.toString();
    }

    /**
     * 计算从startTime起一小时结束时距nowTime的剩余时间
     * 格式 mm:ss
     */
    public static String formatTimeToHourEnd(long startTime, long nowTime) {

        //离小时结束距离秒
        long second  = (startTime + 1 * 3600 * 1000 - nowTime) / 1000;
        // Whole hours are subtracted and not printed, so only the minutes and seconds under an
        // hour remain; ten minutes after startTime leaves 3000 s, shown as "50:00".
        StringBuffer sbDuration = new StringBuffer();
        //先算小时
        int hours = (int)(second / 3600);
        //算出减去小时后的秒数
        long seconds = second - hours * 3600;
        //计算分钟
        int minutes = (int)(seconds / 60);
        //再计算出不满一分钟的秒数
        seconds = seconds - minutes * 60;
        if (minutes > 0) {
            if (minutes < 10) {
                sbDuration.append("0");
            }
            sbDuration.append(minutes);
            sbDuration.append(":");
        } else {
            sbDuration.append("00:");
        }
        //s不足10s 补0
        if (seconds > 0) {
            if (seconds < 10) {
                sbDuration.append("0");
            }
            sbDuration.append(seconds);
        } else {
            sbDuration.append("00");
        }
        return sbDuration.toString();
    }

    /**
     * 以周日作为开始的周
     */
    public static int getWeekDayGmt8() {
        TimeZone timeZone = TimeZone.getTimeZone("GMT+08:00");
        Calendar calendar = Calendar.getInstance(timeZone);
        // DAY_OF_WEEK runs from SUNDAY (1) to SATURDAY (7) and is taken for the current instant in
        // GMT+8, whatever the device zone.
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * 持续时间
     * 不足一分钟时返回秒数（后缀为min）
     */
    public static String getSpentTime(long mm) {
        // mm is in milliseconds: 90000 gives "1min", 150000 gives "2mins", and 30000 gives
        // "30min".
        long seconds = mm / 1000;
        long minutes = seconds / 60;
        if (minutes < 1) {
            return seconds + "min";
        }
        return minutes + ((minutes != 1) ? "mins" : "min");
    }

    /**
     * 格式化，一分钟显示 xxsec;超过一分钟显示xx min
     */
    public static String getMinutesSpentTime(long second) {
        // The input is seconds, and minutes round down: 45 gives "45s", 60 gives "1min", and 150
        // gives "2mins".
        long minutes = second / 60;
        if (minutes < 1) {
            return second + "s";
        }
        return minutes + (minutes == 1 ? "min" : "mins");
    }

    /**
     * 格式化 秒数 00:00:00
     */
    public static String getSecondsSpentTime(long second) {
        long hours = second / 3600;
        long minutes = second % 3600 / 60;
        long secs = second % 3600 % 60;
        // Hours appear only when there is at least one: 3725 gives "01:02:05" and 125 gives
        // "02:05".
        if (hours > 0) {
            return fixTo2Bit(hours) + ":" + fixTo2Bit(minutes) + ":" + fixTo2Bit(secs);
        } else {
            return fixTo2Bit(minutes) + ":" + fixTo2Bit(secs);
        }
    }

    /**
     * 格式化 秒数 0 Days 00:00:00
     */
    public static String getDaysSecondsSpentTime(long second) {
        long days = second / 86400;
        long hours = second % 86400 / 3600;
        long minutes = second % 86400 % 3600 / 60;
        long secs = second % 86400 % 3600 % 60;
        // Only counts above one take "Days", so 0 and 1 both use "Day"; 90061 gives "1 Day
        // 01:01:01".
        return days + (days > 1 ? "Days " : "Day ") + fixTo2Bit(hours) + ":" + fixTo2Bit(minutes) + ":" + fixTo2Bit(secs);
    }

    private static String fixTo2Bit(long i) {
        // Only 0 to 9 get a leading zero; negative and larger values print as they are.
        return (i >= 0 && i < 10) ? "0" + i : "" + i;
    }

    /**
     * 判断两个时间戳是否同一天
     */
    public static boolean isSameDay(long timestamp1, long timestamp2) {
        // The timestamps go through the Date overload, so the day boundary is that of the device
        // default time zone, not GMT+8.
        Date date1 = new Date(timestamp1);
        Date date2 = new Date(timestamp2);
        return isSameDay(date1, date2);
    }

    /**
     * <p>
     * Checks if two calendars represent the same day ignoring time.
     * </p>
     *
     * @param cal1 the first calendar, not altered, not null
     * @param cal2 the second calendar, not altered, not null
     * @return true if they represent the same day
     * @throws IllegalArgumentException if either calendar is <code>null</code>
     */
    public static boolean isSameDay(Calendar cal1, Calendar cal2) {
        if (cal1 == null || cal2 == null) {
            throw new IllegalArgumentException("The date must not be null");
        }
        // The fields are read in each calendar's own time zone, so calendars in different zones
        // are compared by their local dates.
        return (cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH) &&
                cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * <p>
     * Checks if two dates are on the same day ignoring time.
     * </p>
     *
     * @param date1 the first date, not altered, not null
     * @param date2 the second date, not altered, not null
     * @return true if they represent the same day
     * @throws IllegalArgumentException if either date is <code>null</code>
     */
    public static boolean isSameDay(Date date1, Date date2) {
        if (date1 == null || date2 == null) {
            throw new IllegalArgumentException("The date must not be null");
        }
        // Both calendars take the default time zone and locale.
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);
        return isSameDay(cal1, cal2);
    }

    /** A birthday as the server keeps it (yyyy-MM-dd HH:mm:ss) in the form the date picker shows (dd/MM/yyyy). */
    public static String toDisplayDate(String serverDate) {
        return convertDate(serverDate, "yyyy-MM-dd HH:mm:ss", "dd/MM/yyyy");
    }

    /** A date picker birthday (dd/MM/yyyy) in the form the server keeps (yyyy-MM-dd HH:mm:ss). */
    public static String toServerDate(String displayDate) {
        return convertDate(displayDate, "dd/MM/yyyy", "yyyy-MM-dd HH:mm:ss");
    }

    private static String convertDate(String date, String from, String to) {
        try {
            // The date is parsed with the source pattern and printed with the target pattern:
            // "2000-01-31 08:30:00" becomes "31/01/2000", and converting back gives "2000-01-31
            // 00:00:00" because the time is lost.
            return new SimpleDateFormat(to, Locale.ENGLISH).format(new SimpleDateFormat(from, Locale.ENGLISH).parse(date));
        } catch (Exception e) {
            // On any parse or format failure the input comes back unchanged instead of an error.
            return date;
        }
    }
}
