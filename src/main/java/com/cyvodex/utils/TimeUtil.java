/*
 * Returns the two-digit day of the month from a timestamp string, or an empty string for empty
 * input or text that fails to parse.
 */
package com.cyvodex.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {

    public static String convertTimeFormat(String updatedTime) {
        if (TextUtils.isEmpty(updatedTime)) {
            return "";
        }
        SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSSZ");
        // Turning a trailing Z into " UTC" lets the Z pattern letter read it as a time zone.
        String value = updatedTime.replace("Z", " UTC");
        try {
            Date date = originalFormat.parse(value);
            // The day is formatted in the device's default time zone, so near midnight it can
            // differ from the day written in the UTC input.
            SimpleDateFormat targetFormat = new SimpleDateFormat("dd");
            return targetFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }
}
