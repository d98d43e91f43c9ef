/*
 * Finishes the activity once five minutes pass without a call to onActivity. Each call cancels the
 * pending finish and schedules a new one, and shutdown cancels it for good.
 */
package com.dorvovik.dininghall.zxing.decoding;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * 5 分钟无扫码结果则关闭页面
 */
public final class InactivityTimer {

    /**
     * 5 × 60 × 1000 = 300000 ms.
     */
    private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finishTask;

    public InactivityTimer(Activity activity) {
        // The same Runnable instance is kept so that removeCallbacks can find the one already
        // posted.
        finishTask = activity::finish;
        onActivity();
    }

    public void onActivity() {
        handler.removeCallbacks(finishTask);
        handler.postDelayed(finishTask, INACTIVITY_DELAY_MS);
    }

    public void shutdown() {
        handler.removeCallbacks(finishTask);
    }
}
