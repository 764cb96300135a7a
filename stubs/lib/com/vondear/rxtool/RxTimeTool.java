// Stand-in for RxTool (com.vondear.rxtool): time formatting and parsing.
package com.vondear.rxtool;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class RxTimeTool {
    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static String milliseconds2String(long milliseconds) {
        return milliseconds2String(milliseconds, new SimpleDateFormat(DEFAULT_PATTERN));
    }

    public static String milliseconds2String(long milliseconds, SimpleDateFormat format) {
        return format.format(new Date(milliseconds));
    }

    /** The time, read with the pattern, as a Unix timestamp in seconds; "0" if it cannot be read. */
    public static String string2Timestamp(String pattern, String time) {
        try {
            return String.valueOf(new SimpleDateFormat(pattern).parse(time).getTime() / 1000);
        } catch (ParseException e) {
            return "0";
        }
    }

    /** A Unix timestamp in seconds, formatted with the pattern. */
    public static String getDate(String seconds, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(Long.parseLong(seconds) * 1000));
    }

    /** The time between two "yyyy-MM-dd HH:mm:ss" texts in the unit (absolute); 0 if one cannot be read. */
    public static long getIntervalTime(String time1, String time2, RxConstTool.TimeUnit unit) {
        SimpleDateFormat format = new SimpleDateFormat(DEFAULT_PATTERN);
        try {
            return Math.abs(format.parse(time2).getTime() - format.parse(time1).getTime()) / unit.millis;
        } catch (ParseException e) {
            return 0;
        }
    }
}
