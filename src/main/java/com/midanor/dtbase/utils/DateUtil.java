package com.midanor.dtbase.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Date formatting and parsing used by the lists and pickers. */
public class DateUtil {

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static String getDay(Date date) {
        return format("yyyy-MM-dd", date);
    }

    public static String getDayWithoutSpace(Date date) {
        return format("yyyyMMdd", date);
    }

    public static String getYearAndMonth(Date date) {
        return format("yyyy-MM", date);
    }

    /** "yyyy-MM-dd HH:mm:ss" (or "yyyy-MM-dd") to a Date; null when it can't be parsed. */
    public static Date stringToDateTime(String time) {
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(time);
            } catch (ParseException ignored) {
                // try the next pattern
            }
        }
        return null;
    }

    public static String dateToString(long millis) {
        return format("yyyy-MM-dd", new Date(millis));
    }

    public static String dateToSecondString(long millis) {
        return format("yyyy-MM-dd HH:mm:ss", new Date(millis));
    }
}
