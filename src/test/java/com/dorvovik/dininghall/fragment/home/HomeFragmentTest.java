package com.dorvovik.dininghall.fragment.home;

import android.app.Dialog;
import android.content.Intent;

import com.dorvovik.dininghall.AppTestBase;
import com.dorvovik.dininghall.MainActivity;
import com.dorvovik.dininghall.R;
import com.dorvovik.dininghall.activity.home.SelectedAddressActivity;
import com.dorvovik.dininghall.activity.home.ShopDetailActivity;
import com.dorvovik.dininghall.adapter.home.HomeAdapter;
import com.dorvovik.dininghall.dev.Device;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

public class HomeFragmentTest extends AppTestBase {

    /** The home screen of a user who chose this canteen today: the start path that does not locate again. */
    public static ActivityController<MainActivity> homeAt(int canteen, String name) {
        RuntimeEnvironment.getApplication().getSharedPreferences("isFirst", 0).edit().putBoolean("isFirst", false).commit();
        RuntimeEnvironment.getApplication().getSharedPreferences("spLocation", 0).edit()
                .putString("time", new SimpleDateFormat("yyyy-MM-dd").format(new Date()))
                .putInt("id", canteen).putString("address", name).commit();
        Device.grantPermissions();
        Device.locate(116.4004, 39.908);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        until("shops of " + name, () -> ((HomeAdapter) fragment(c.get()).recyclerView.getAdapter()).getDatas().size() > 0);
        return c;
    }

    public static HomeFragment fragment(MainActivity a) {
        return (HomeFragment) a.getSupportFragmentManager().findFragmentByTag("home");
    }

    private static boolean dialogShows(String text) {
        for (Dialog d : Device.dialogs()) if (find(d.getWindow().getDecorView(), text) != null) return true;
        return false;
    }

    private static void farFromCanteens() {
        RuntimeEnvironment.getApplication().getSharedPreferences("isFirst", 0).edit().putBoolean("isFirst", false).commit();
        Device.grantPermissions();
        Device.locate(100.0, 45.0);
    }

    /** The chosen canteen's shops under the banner; an open shop opens its menu with its mid. */
    @Test
    public void shopsOfChosenCanteenUnderBanner() {
        MainActivity a = homeAt(1, "中心食堂").get();
        HomeFragment f = fragment(a);
        until("banner and 3 shops", () -> f.recyclerView.getAdapter().getItemCount() == 4);
        assertEquals("中心食堂", f.locationTv.getText().toString());
        String shown = texts(a);
        assertFalse(shown, shown.contains("东区面包坊"));
        clickRow(f.recyclerView, 2);
        Intent shop = nextStarted(a);
        assertEquals(ShopDetailActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals(102, shop.getIntExtra("mid", 0));
    }

    @Test
    public void closedShopRefusesEntry() {
        MainActivity a = homeAt(1, "中心食堂").get();
        HomeFragment f = fragment(a);
        until("banner and 3 shops", () -> f.recyclerView.getAdapter().getItemCount() == 4);
        clickRow(f.recyclerView, 3);
        assertNotNull(find(dialogWith("商家已停止接单了\n明天早点来哦~"), "知道啦"));
        assertNull(nextStarted(a));
    }

    @Test
    public void noCanteenNearOffersManualChoice() {
        farFromCanteens();
        MainActivity a = launch(MainActivity.class, null);
        until("no-canteen notice", () -> dialogShows("温馨提示"));
        clickText(dialogWith("温馨提示"), "确定");
        assertEquals(SelectedAddressActivity.class.getName(), nextStarted(a).getComponent().getClassName());
    }

    @Test
    public void noCanteenNearRetryLocatesAgain() {
        farFromCanteens();
        launch(MainActivity.class, null);
        until("no-canteen notice", () -> dialogShows("温馨提示"));
        Device.locate(116.4004, 39.908);
        clickText(dialogWith("温馨提示"), "取消");
        until("canteen chooser", () -> dialogShows("中心食堂") && dialogShows("东区食堂"));
    }

    @Test
    public void messagesLoggedOutOpenLogin() {
        MainActivity a = homeAt(1, "中心食堂").get();
        click(a.findViewById(R.id.messageRl));
        assertNotNull(dialogWith("手机号登录"));
        assertNull(nextStarted(a));
    }
}
