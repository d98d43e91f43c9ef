/*
 * Checks MainActivity's first-run agreement, canteen choice by location, tab switching and update
 * prompt against the shared test server. Tests that should skip the agreement call agreed first.
 * Tests that publish a version clear it in finally, so later tests see no update.
 */
package com.dorvovik.dininghall;

import android.Manifest;
import android.support.v7.widget.RecyclerView;

import com.dorvovik.dininghall.dev.Device;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestBase {

    private static void agreed() {
        // commit writes synchronously, so the flag is in place before the activity reads it on
        // launch.
        RuntimeEnvironment.getApplication().getSharedPreferences("isFirst", 0).edit().putBoolean("isFirst", false).commit();
    }

    /** The first run shows the agreement; agreeing is kept and starts the permission chain. */
    @Test
    public void agreementStartsPermissionChain() {
        MainActivity a = launch(MainActivity.class, null);
        clickText(dialogWith("用户协议和隐私政策"), "同意");
        assertFalse(a.getSharedPreferences("isFirst", 0).getBoolean("isFirst", true));
        // Agreeing asks for the phone-state permission with request code 16, the first link of the
        // permission chain.
        assertEquals(16, shadowOf(a).getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE},
                shadowOf(a).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void disagreeingCloses() {
        MainActivity a = launch(MainActivity.class, null);
        clickText(dialogWith("用户协议和隐私政策"), "不同意");
        assertTrue(a.isFinishing());
    }

    /** A fix lists the canteens near it, nearest first; the chosen one's shops are shown. */
    @Test
    public void nearbyCanteensThenTheirShops() {
        agreed();
        Device.grantPermissions();
        // Permissions and a location fix are given before launch, so the activity can read a
        // location as it starts.
        Device.locate(116.4004, 39.908);
        MainActivity a = launch(MainActivity.class, null);
        until("canteen chooser", () -> find(dialogView(), "中心食堂") != null);
        RecyclerView halls = (RecyclerView) dialogView().findViewById(R.id.recyclerView);
        // Row 0 must be the other canteen, the one nearest this fix, so the canteen found first is
        // listed second.
        assertEquals("东区食堂", ((android.widget.TextView) halls.getChildAt(0).findViewById(R.id.infoTv)).getText().toString());
        // Choosing row 1 selects the canteen with id 1. That id is stored under spLocation, and
        // its shops replace those of the other canteen.
        clickRow(halls, 1);
        until("shops of 中心食堂", () -> texts(a).contains("老北京炸酱面"));
        assertFalse(texts(a).contains("东区面包坊"));
        assertEquals(1, a.getSharedPreferences("spLocation", 0).getInt("id", 0));
        assertTrue(texts(a).contains("中心食堂"));
    }

    /** The tabs switch the fragment and the highlighted tab. */
    @Test
    public void tabsSwitch() {
        agreed();
        MainActivity a = launch(MainActivity.class, null);
        click(a.findViewById(R.id.ll_order));
        assertTrue(a.getSupportFragmentManager().findFragmentByTag("order").isVisible());
        assertTrue(a.getSupportFragmentManager().findFragmentByTag("home").isHidden());
        // The selected tab's label turns 0xfffe4534 and the other labels 0xff555555.
        assertEquals(0xfffe4534, a.tvOrder.getCurrentTextColor());
        assertEquals(0xff555555, a.tvHome.getCurrentTextColor());
        click(a.findViewById(R.id.ll_user));
        assertTrue(a.getSupportFragmentManager().findFragmentByTag("mine").isVisible());
        assertTrue(a.getSupportFragmentManager().findFragmentByTag("order").isHidden());
    }

    /** A new version is offered, downloaded through the app's transport, and a foreign archive is not installed. */
    @Test
    public void updateDownloadsButForeignArchiveIsNotInstalled() {
        agreed();
        Device.grantPermissions();
        // The second argument 0 makes the update optional; forcedUpdateCannotBePostponed uses 1.
        server.publishVersion("修复了已知问题", 0);
        try {
            MainActivity a = launch(MainActivity.class, null);
            until("update dialog", () -> find(dialogWith("版本更新"), "修复了已知问题") != null);
            assertTrue(find(dialogWith("版本更新"), "暂不更新") != null);
            clickText(dialogWith("版本更新"), "立即更新");
            // The download is expected at apk/dininghall.apk in the app's external files; waiting
            // for a non-empty file shows that it arrived.
            File apk = new File(a.getExternalFilesDir("apk"), "dininghall.apk");
            until("APK downloaded", () -> apk.length() > 0);
            settle();
            // No activity is started once the download ends, so the file is not handed to an
            // installer.
            assertNull(nextStarted(a));
        } finally {
            // Runs even when an assertion fails, since the published version lives on the shared
            // server.
            server.publishVersion(null, 0);
        }
    }

    @Test
    public void forcedUpdateCannotBePostponed() {
        agreed();
        server.publishVersion("必须更新", 1);
        try {
            launch(MainActivity.class, null);
            until("update dialog", () -> find(dialogWith("版本更新"), "必须更新") != null);
            // A forced update offers no postpone button.
            assertNull(find(dialogWith("版本更新"), "暂不更新"));
        } finally {
            server.publishVersion(null, 0);
        }
    }

}
