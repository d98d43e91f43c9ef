package com.dorvovik.dininghall.jipush;

import android.app.Application;
import android.content.Intent;

import com.dorvovik.dininghall.AppTestBase;
import com.dorvovik.dininghall.MainActivity;
import com.dorvovik.dininghall.R;
import com.dorvovik.dininghall.dialog.NoticeDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyReceiverTest extends AppTestBase {

    /** Opening a notification starts the main screen with the push's extras. */
    @Test
    public void openedNotificationStartsMainWithBundle() {
        Application app = RuntimeEnvironment.getApplication();
        new MyReceiver().onReceive(app, new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .putExtra("cn.jpush.android.ALERT", "开饭啦")
                .putExtra("cn.jpush.android.EXTRA", "{\"orderNo\":\"1\"}"));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, started.getFlags());
        assertEquals("开饭啦", started.getStringExtra("cn.jpush.android.ALERT"));
        assertEquals("{\"orderNo\":\"1\"}", started.getStringExtra("cn.jpush.android.EXTRA"));
    }

    /** No push from the server carries addressNotice; given it, the main screen shows the meal-ready notice. */
    @Test
    public void addressNoticeShowsMealReady() {
        RuntimeEnvironment.getApplication().getSharedPreferences("isFirst", 0).edit().putBoolean("isFirst", false).commit();
        MainActivity main = launch(MainActivity.class, new Intent().putExtra("addressNotice", "中心食堂一楼取餐台"));
        Intent started;
        while ((started = nextStarted(main)).getComponent() == null) ;
        assertEquals(NoticeDialog.class.getName(), started.getComponent().getClassName());
        NoticeDialog notice = launch(NoticeDialog.class, started);
        String shown = texts(notice);
        assertTrue(shown, shown.contains("开饭啦") && shown.contains("中心食堂一楼取餐台") && shown.contains("知道啦"));
        assertFalse(shown.contains("取消"));
        notice.onBackPressed();
        assertFalse(notice.isFinishing());
        click(notice.findViewById(R.id.OkTv));
        assertTrue(notice.isFinishing());
    }
}
