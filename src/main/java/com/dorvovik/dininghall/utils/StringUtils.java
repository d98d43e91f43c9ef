/*
 * Static checks and masking for phone numbers, plus the height in pixels of an activity's display.
 */
package com.dorvovik.dininghall.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

public class StringUtils {

    /**
     * 11-digit mainland mobile number, 13x to 19x.
     */
    public static boolean isPhoneNum(String phone) {
        // matches needs the whole string to fit, so a value with a trailing space fails.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * A mobile number or a landline of 7 to 12 digits.
     */
    public static boolean isBasePhone(String phone) {
        return isPhoneNum(phone) || (phone != null && phone.matches("\\d{7,12}"));
    }

    /**
     * 13812345678 → 138****5678. Shorter values are returned unchanged.
     */
    public static String settingphone(String mobile) {
        if (mobile == null || mobile.length() < 11) {
            return mobile;
        }
        // Keeps the first three characters and everything from index 7, so a 12-character input
        // keeps its last five.
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }

    public static int screenH(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }
}
