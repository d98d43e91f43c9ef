/*
 * Formats timestamps, either by a pattern or as relative "time ago" text that falls back to a
 * calendar date after 30 days. The singleton holds no state; getInstance only avoids new
 * allocations.
 */
package com.dorvovik.dininghall.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;
    private static TimeUtils instance;

    public static TimeUtils getInstance() {
        if (instance == null) {
            instance = new TimeUtils();
        }
        return instance;
    }

    public static String fromatDate(long millis, String pattern) {
        // A new formatter per call keeps calls independent, since SimpleDateFormat is not
        // thread-safe.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * 刚刚 / N分钟前 / N小时前 / N天前 (under 30 days), otherwise yyyy-MM-dd.
     */
    public String getTimeFormatText(Date date) {
        long diff = System.currentTimeMillis() - date.getTime();
        if (diff < MINUTE) {
            return "刚刚";
        }
        if (diff < HOUR) {
            // Integer division floors: a 119-second gap gives 1; a date in the future makes diff
            // negative and also yields 刚刚.
            return diff / MINUTE + "分钟前";
        }
        if (diff < DAY) {
            return diff / HOUR + "小时前";
        }
        if (diff < 30 * DAY) {
            return diff / DAY + "天前";
        }
        return fromatDate(date.getTime(), "yyyy-MM-dd");
    }
}
