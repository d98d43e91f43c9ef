/*
 * Scales lengths from a fixed design width to the current screen width.
 */
package com.dorvovik.dininghall.utils;

import android.content.Context;

/**
 * Converts design pixels (750 px wide design) to screen pixels.
 */
public class UIUtils {
    private static final float DESIGN_WIDTH = 750f;
    private static UIUtils instance;
    /**
     * Read once, when the singleton is created, so a later width change such as rotation is not
     * picked up.
     */
    private final float screenWidth;

    private UIUtils(Context context) {
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    public static UIUtils getInstance(Context context) {
        if (instance == null) {
            instance = new UIUtils(context.getApplicationContext());
        }
        return instance;
    }

    public float getScaleValue(int designPx) {
        // On a 1080 px wide screen, 100 design px becomes 100*1080/750 = 144 px.
        return designPx * screenWidth / DESIGN_WIDTH;
    }
}
