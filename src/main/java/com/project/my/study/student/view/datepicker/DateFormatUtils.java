/*
 * Converts between epoch millis and the picker's two text patterns, building a new
 * SimpleDateFormat with Locale.CHINA in the default time zone on every call.
 */
package com.project.my.study.student.view.datepicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date text for the date picker: "yyyy-MM-dd", or "yyyy-MM-dd HH:mm" with the time.
 */
public class DateFormatUtils {
    private static final String DATE = "yyyy-MM-dd";
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm";

    public static String long2Str(long timestamp, boolean showTime) {
        return new SimpleDateFormat(showTime ? DATE_TIME : DATE, Locale.CHINA).format(new Date(timestamp));
    }

    /**
     * Returns the time of the text, or 0 when it is not such a date.
     */
    public static long str2Long(String dateStr, boolean showTime) {
        try {
            // parse reads only a matching prefix, so date-time text also parses with the date
            // pattern and loses its time. The formatter is lenient, so 2024-13-01 gives
            // 2025-01-01.
            return new SimpleDateFormat(showTime ? DATE_TIME : DATE, Locale.CHINA).parse(dateStr).getTime();
        } catch (ParseException | NullPointerException e) {
            // parse throws NullPointerException for null text, and both failures map to 0.
            return 0;
        }
    }
}
