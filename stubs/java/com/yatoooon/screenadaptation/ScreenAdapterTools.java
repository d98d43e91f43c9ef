// Stand-in for ScreenAdaptation (me.yatoooon:screenadaptation) ScreenAdapterTools; only the members the app calls.
// The layouts are written in dp, so loadView leaves every size as laid out.
package com.yatoooon.screenadaptation;

import android.content.Context;
import android.view.View;

public class ScreenAdapterTools {
    private static final ScreenAdapterTools INSTANCE = new ScreenAdapterTools();

    /**
     * Empty; the library's init measures the screen for scaling.
     */
    public static void init(Context context) {
    }

    public static ScreenAdapterTools getInstance() {
        return INSTANCE;
    }

    public void loadView(View view) {
    }
}
