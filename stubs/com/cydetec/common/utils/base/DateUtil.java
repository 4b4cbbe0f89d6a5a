// Stand-in for the maker's common library (com.cydetec.common.utils): date formatting helpers.
package com.cydetec.common.utils.base;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class DateUtil {

    /** One SimpleDateFormat per pattern and thread (the class is not thread-safe). */
    private static final ThreadLocal<Map<String, SimpleDateFormat>> sFormats = new ThreadLocal<Map<String, SimpleDateFormat>>() {
        @Override
        protected Map<String, SimpleDateFormat> initialValue() {
            return new HashMap<>();
        }
    };

    private DateUtil() {
    }

    public static SimpleDateFormat getSafeSimpleDateFormat(String pattern) {
        Map<String, SimpleDateFormat> map = sFormats.get();
        SimpleDateFormat format = map.get(pattern);
        if (format == null) {
            format = new SimpleDateFormat(pattern, Locale.getDefault());
            map.put(pattern, format);
        }
        return format;
    }

    /** yyyy-MM-dd, or todayText for a time of today when todayText is not empty (as the app's own libbase DateUtil). */
    public static String getDateString(long millis, String todayText) {
        if (todayText != null && todayText.length() > 0 && isToday(millis)) {
            return todayText;
        }
        return getDateString(millis, getSafeSimpleDateFormat("yyyy-MM-dd"));
    }

    public static String getDateString(long millis, SimpleDateFormat format) {
        return format.format(new Date(millis));
    }

    /** Like getDateString(millis, format), but gives defaultValue for a time of 0 or less. */
    public static String getDateString(long millis, SimpleDateFormat format, String defaultValue) {
        if (millis <= 0 || format == null) {
            return defaultValue;
        }
        return format.format(new Date(millis));
    }

    /** Parses the text with the format; 0 when it cannot be parsed. */
    public static long getDateMillisecond(String date, SimpleDateFormat format) {
        if (date == null || format == null) {
            return 0;
        }
        try {
            Date d = format.parse(date);
            return d == null ? 0 : d.getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public static boolean isToday(long millis) {
        Calendar now = Calendar.getInstance();
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return now.get(Calendar.YEAR) == c.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == c.get(Calendar.DAY_OF_YEAR);
    }

    /** Whole calendar days from the second time to the first (first later gives a positive count). */
    public static int dateDiff(long start, long end) {
        Calendar s = Calendar.getInstance();
        s.setTimeInMillis(start);
        toDayStart(s);
        Calendar e = Calendar.getInstance();
        e.setTimeInMillis(end);
        toDayStart(e);
        return (int) Math.round((s.getTimeInMillis() - e.getTimeInMillis()) / (24d * 60 * 60 * 1000));
    }

    private static void toDayStart(Calendar c) {
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
    }
}
