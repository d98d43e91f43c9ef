package com.dorvovik.dininghall.dialog;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dorvovik.dininghall.AppTestBase;
import com.dorvovik.dininghall.MainActivity;
import com.dorvovik.dininghall.R;
import com.dorvovik.dininghall.activity.home.ShopDetailActivity;
import com.dorvovik.dininghall.dev.Device;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

public class HomeQuanDialogTest extends AppTestBase {

    private MainActivity main;

    /** Home after choosing 中心食堂: the coupon popup's list. */
    private RecyclerView popup() {
        RuntimeEnvironment.getApplication().getSharedPreferences("isFirst", 0).edit().putBoolean("isFirst", false).commit();
        Device.grantPermissions();
        Device.locate(116.4004, 39.908);
        main = launch(MainActivity.class, null);
        until("canteen chooser", () -> find(dialogView(), "中心食堂") != null);
        clickRow(dialogView().findViewById(R.id.recyclerView), 1);
        until("coupon popup", () -> find(dialogView(), "领取优惠券") != null);
        return dialogWith("领取优惠券").findViewById(R.id.recyclerView);
    }

    private Intent started() {
        Intent[] i = new Intent[1];
        until("a screen started", () -> (i[0] = nextStarted(main)) != null);
        return i[0];
    }

    /** J8a: receiving a coupon in the home popup opens its shop with the coupon. */
    @Test
    public void receiveThenShopOpens() {
        String token = signIn();
        RecyclerView list = popup();
        assertEquals("领取", ((TextView) list.getChildAt(0).findViewById(R.id.useTv)).getText().toString());
        assertEquals("满15元可用", ((TextView) list.getChildAt(0).findViewById(R.id.desTv)).getText().toString());
        clickRow(list, 0);
        Intent shop = started();
        assertEquals(101, shop.getIntExtra("mid", 0));
        assertEquals(1, shop.getIntExtra("quanId", 0));
        assertEquals(1, post("Users/CouponsPopups", "buildingId=1", token).getAsJsonArray("data").get(0)
                .getAsJsonObject().get("status").getAsInt());
        ShopDetailActivity a = launch(ShopDetailActivity.class, shop);
        until("shop header", () -> texts(a).contains("老北京炸酱面"));
    }

    /** A coupon already received says "去使用" and opens its shop directly. */
    @Test
    public void receivedCouponOpensShopAtOnce() {
        String token = signIn();
        post("Users/ReceiveCoupon", "couponId=3", token);
        RecyclerView list = popup();
        assertEquals("去使用", ((TextView) list.getChildAt(2).findViewById(R.id.useTv)).getText().toString());
        clickRow(list, 2);
        Intent shop = started();
        assertEquals(102, shop.getIntExtra("mid", 0));
        assertEquals(3, shop.getIntExtra("quanId", 0));
    }

    @Test
    public void loggedOutTapOpensLogin() {
        clickRow(popup(), 0);
        assertNotNull(dialogWith("手机号登录"));
        assertNull(nextStarted(main));
    }
}
