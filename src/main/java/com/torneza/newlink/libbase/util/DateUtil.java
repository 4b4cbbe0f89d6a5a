/*
 * Date helpers built on Calendar in the device's default time zone. They cover formatting and
 * parsing with SimpleDateFormat instances cached per thread, same-day checks, and day, week and
 * month boundaries. Methods that take or return millis use milliseconds, while getCurrentTime and
 * the getCurr, getLast, getMin and getMax boundary methods return Unix seconds by dividing millis
 * by 1000. Boundaries start from startOfDay of the current time and then adjust fields, so they
 * follow local midnight. The public static format constants are single shared instances, unlike
 * the ones from getSafeSimpleDateFormat.
 */
package com.torneza.newlink.libbase.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具。时间参数如无特别说明均为毫秒；getXxxTime() 系列返回秒（接口使用的时间戳）
 */
public class DateUtil {

    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    public static final SimpleDateFormat DATAFORMAT_ALL = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    public static final SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
    public static final SimpleDateFormat mDateFormat_Dot = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);

    /**
     * One map per thread, keyed by pattern, so each cached format is only used by the thread that
     * created it.
     */
    private static final ThreadLocal<java.util.Map<String, SimpleDateFormat>> sFormats =
            new ThreadLocal<java.util.Map<String, SimpleDateFormat>>() {
                @Override
                protected java.util.Map<String, SimpleDateFormat> initialValue() {
                    return new java.util.HashMap<>();
                }
            };

    /**
     * 每个线程各自缓存的 SimpleDateFormat（SimpleDateFormat 本身非线程安全）
     */
    public static SimpleDateFormat getSafeSimpleDateFormat(String pattern) {
        java.util.Map<String, SimpleDateFormat> map = sFormats.get();
        SimpleDateFormat format = map.get(pattern);
        if (format == null) {
            // The first call for a pattern on a thread creates the format with Locale.CHINA; later
            // calls reuse it.
            format = new SimpleDateFormat(pattern, Locale.CHINA);
            map.put(pattern, format);
        }
        return format;
    }

    /**
     * yyyy-MM-dd；是今天且 todayText 非空时返回 todayText
     */
    public static String getDateString(long millis, String todayText) {
        return getDateString(millis, getSafeSimpleDateFormat("yyyy-MM-dd"), todayText);
    }

    public static String getDateString(long millis, SimpleDateFormat format) {
        return getDateString(millis, format, null);
    }

    public static String getDateString(long millis, SimpleDateFormat format, String todayText) {
        // The today check runs only when todayText is non-empty.
        if (!TextUtils.isEmpty(todayText) && isToday(millis)) {
            return todayText;
        }
        return format.format(new Date(millis));
    }

    /**
     * 按 format 解析为毫秒，失败返回 0
     */
    public static long getDateMillisecond(String date, SimpleDateFormat format) {
        if (TextUtils.isEmpty(date)) {
            return 0;
        }
        try {
            // 0 is also the failure value, so a date that parses to the epoch looks the same as a
            // failure.
            return format.parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public static Calendar getCalendar(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }

    public static boolean isSameDay(long millis1, long millis2) {
        Calendar c1 = getCalendar(millis1);
        Calendar c2 = getCalendar(millis2);
        // Year and day-of-year are compared in local time, so 23:59 and 00:01 the next day are
        // different days.
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isToday(long millis) {
        return isSameDay(millis, System.currentTimeMillis());
    }

    /**
     * time 相对 base 相差的自然日数（time 在后为正）
     */
    public static int getDayOffset(long time, long base) {
        // Both times are moved to local midnight first, so 23:00 today against 01:00 tomorrow
        // gives 1 though they are 2 hours apart; the result is negative when time is earlier than
        // base.
        return (int) ((startOfDay(time) - startOfDay(base)) / DAY_MILLIS);
    }

    /**
     * 两个毫秒时间相差的整天数（绝对值）
     */
    public static int dateDiff(long millis1, long millis2) {
        // Counts whole 24-hour spans, not calendar days: 23:00 to 01:00 the next day gives 0.
        return (int) (Math.abs(millis1 - millis2) / DAY_MILLIS);
    }

    private static long startOfDay(long millis) {
        Calendar c = getCalendar(millis);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /**
     * millis 所在那天的 00:00:00.000
     */
    public static Calendar getDayStartTime(long millis) {
        return getCalendar(startOfDay(millis));
    }

    /**
     * millis 所在那天的 23:59:59.999
     */
    public static Calendar getDayEndTime(long millis) {
        // Computed as the start of the day plus one 24-hour day minus 1 ms.
        return getCalendar(startOfDay(millis) + DAY_MILLIS - 1);
    }

    public static long getCurrentTime() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * 今天 00:00:00（秒）
     */
    public static long getCurrDayTime() {
        return getDayStartTime(System.currentTimeMillis()).getTimeInMillis() / 1000;
    }

    /**
     * 本周一 00:00:00（秒），周一为一周第一天
     */
    public static long getCurrMondayTime() {
        Calendar c = getCalendar(startOfDay(System.currentTimeMillis()));
        int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
        // Calendar numbers Sunday 1 to Saturday 7, so Sunday moves back 6 days and other days move
        // by MONDAY minus dayOfWeek; e.g. Wednesday (4) gives -2.
        int offset = dayOfWeek == Calendar.SUNDAY ? -6 : Calendar.MONDAY - dayOfWeek;
        c.add(Calendar.DAY_OF_MONTH, offset);
        return c.getTimeInMillis() / 1000;
    }

    public static long getLastMondayTime() {
        // Subtracts a fixed 7 days in seconds from the start of this Monday.
        return getCurrMondayTime() - 7 * 24 * 3600;
    }

    /**
     * 上周日 23:59:59（秒）
     */
    public static long getLastSundayTime() {
        // One second before this Monday at 00:00.
        return getCurrMondayTime() - 1;
    }

    /**
     * 本月 1 日 00:00:00（秒）
     */
    public static long getMinMonthTime() {
        Calendar c = getCalendar(startOfDay(System.currentTimeMillis()));
        c.set(Calendar.DAY_OF_MONTH, 1);
        return c.getTimeInMillis() / 1000;
    }

    public static long getMinLastMonthTime() {
        Calendar c = getCalendar(startOfDay(System.currentTimeMillis()));
        c.set(Calendar.DAY_OF_MONTH, 1);
        // The day is set to 1 before the month moves back, so month lengths never push the date
        // over; e.g. from March 31 this gives February 1.
        c.add(Calendar.MONTH, -1);
        return c.getTimeInMillis() / 1000;
    }

    /**
     * 上月最后一天 23:59:59（秒）
     */
    public static long getMaxLastMonthTime() {
        // One second before the 1st of this month at 00:00.
        return getMinMonthTime() - 1;
    }

    /**
     * 秒时间戳格式化为 yyyy/MM/dd
     */
    public static String getTimeStr(long seconds) {
        // Seconds are multiplied by 1000 before formatting, and the format comes from the
        // per-thread cache.
        return getSafeSimpleDateFormat("yyyy/MM/dd").format(new Date(seconds * 1000));
    }
}
