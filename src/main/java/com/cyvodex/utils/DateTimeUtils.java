/*
 * Formats the current time, or tomorrow's date, with SimpleDateFormat under Locale.CHINA and the
 * default time zone. A new formatter is made on each call, so no formatter is shared between
 * calls.
 */
package com.cyvodex.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateTimeUtils {

    /** 当前时间 yyyy-MM-dd HH:mm:ss */
    public static String getNowDate() {
        return format("yyyy-MM-dd HH:mm:ss", Calendar.getInstance());
    }

    /** 当前日期 yyyy-MM-dd */
    public static String getNowDateString() {
        return format("yyyy-MM-dd", Calendar.getInstance());
    }

    /** 今天 yyyyMMdd */
    public static int getNowDay() {
        // As an eight-digit int, the year leads, then the month, then the day. A later day is
        // therefore always a larger number, even across a year end: the 1231 of one year is
        // smaller than the 0101 of the next.
        return Integer.parseInt(format("yyyyMMdd", Calendar.getInstance()));
    }

    /** 明天 yyyyMMdd */
    public static int getNextDay() {
        Calendar calendar = Calendar.getInstance();
        // Adding one to DAY_OF_MONTH carries into the month and year, so a month's last day gives
        // the first day of the next month.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return Integer.parseInt(format("yyyyMMdd", calendar));
    }

    private static String format(String pattern, Calendar calendar) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(calendar.getTime());
    }
}
