/*
 * Keeps click timestamps in static fields to tell a repeated tap from a new one. One check works
 * per view id with a window chosen by the caller; the other spans all views with a fixed
 * one-second window.
 */
package com.dorvovik.dininghall.utils;

/**
 * Drops repeated clicks. isFastDoubleClick(-1, 0) clears the remembered view id.
 */
public class ButtonUtils {
    private static long lastClickTime;
    private static int lastViewId = -1;
    private static long lastAnyClickTime;

    public static boolean isFastDoubleClick(int viewId, long window) {
        long time = System.currentTimeMillis();
        // A click on a different view always passes and restarts the timer. For example, tapping A
        // then B within the window returns false for both.
        if (viewId == lastViewId && time - lastClickTime < window) {
            return true;
        }
        lastClickTime = time;
        lastViewId = viewId;
        return false;
    }

    public static boolean isFastDoubleClick1000() {
        long time = System.currentTimeMillis();
        if (time - lastAnyClickTime < 1000) {
            return true;
        }
        lastAnyClickTime = time;
        return false;
    }
}
