/*
 * Formats epoch times as text with SimpleDateFormat in the China locale, making a new formatter on
 * every call so none is shared between threads.
 */
package com.project.my.study.student.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    /** Seconds since the epoch (as text) to a date folder name, e.g. "20231114". */
    public static String YearMonDay(String seconds) {
        // The seconds are multiplied by 1000 because Date takes milliseconds; text that is not a
        // whole number throws NumberFormatException.
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date(Long.parseLong(seconds) * 1000));
    }

    public static String getDateToString(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }
}
