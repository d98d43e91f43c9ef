/*
 * Tests the pay screen end to end against the app's API. Orders are placed with post calls to the
 * cart and submit endpoints, PayActivity is launched with the order number, and the base class
 * helpers drive its clicks. Results are checked on the screen and by reading the order and balance
 * back from the server. Intents the page starts are not followed automatically, so each next
 * screen is launched by hand from nextStarted. The countdown test moves the device clock with
 * ShadowSystemClock and idles the main looper so the page's timer sees the elapsed time.
 */
package com.dorvovik.dininghall.activity.home;

import android.content.Intent;
import android.os.Looper;

import com.dorvovik.dininghall.AppTestBase;
import com.dorvovik.dininghall.MainActivity;
import com.dorvovik.dininghall.R;
import com.dorvovik.dininghall.utils.SPUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PayActivityTest extends AppTestBase {

    /** An unpaid order of num of this dish, placed through the API; returns its number. */
    public static long order(String token, int mid, int productId, int num) {
        // The cart must be filled first, because the submitted order's total follows num: one of
        // dish 1001 shows 19.0 below, three show 57.0.
        post("Users/AddtoCart", "mId=" + mid + "&productId=" + productId + "&specIds=&taste=&selectNum=" + num, token);
        // The new order number is read from data.order of the submit answer.
        return post("Users/SubmitOrder", "MID=" + mid + "&CouponId=0", token).getAsJsonObject("data").get("order").getAsLong();
    }

    private static PayActivity open(long orderNo) {
        // mid is fixed at 101, so this helper only fits orders placed at shop 101.
        Intent i = new Intent().putExtra("orderNum", orderNo).putExtra("CouponId", 0).putExtra("mid", 101);
        PayActivity a = launch(PayActivity.class, i);
        // The page fills in asynchronously; the order number label showing this order is the sign
        // that loading finished.
        until("pay page", () -> a.orderNumTv.getText().toString().equals("订单编号 " + orderNo));
        return a;
    }

    private static JsonObject status(String token, long orderNo) {
        // Scans the whole list returned for status=-1 for this order number, and throws
        // AssertionError when it is missing so the test fails at this point.
        for (com.google.gson.JsonElement e : post("Users/GetOrders", "status=-1", token).getAsJsonArray("data"))
            if (e.getAsJsonObject().get("orderNo").getAsLong() == orderNo) return e.getAsJsonObject();
        throw new AssertionError("no order " + orderNo);
    }

    /** The pay page shows the order; paying from the balance opens the success page, whose button leads home. */
    @Test
    public void balancePayShowsSuccess() {
        // commit writes synchronously, so MainActivity, launched a few lines later, already reads
        // isFirst as false.
        RuntimeEnvironment.getApplication().getSharedPreferences("isFirst", 0).edit().putBoolean("isFirst", false).commit();
        String token = signIn();
        long no = order(token, 101, 1001, 1);
        MainActivity main = launch(MainActivity.class, null);
        // Switches to the order tab first, so the later check that the home tab is visible proves
        // "完成" moved back to it.
        click(main.findViewById(R.id.ll_order));
        PayActivity a = open(no);
        assertEquals("老北京炸酱面", a.shopNameTv.getText().toString());
        assertEquals("19.0", a.monTotalTv.getText().toString());
        assertEquals("账户余额 (50.0元)", a.yuETv.getText().toString());
        click(a.submitTv);
        // A successful payment finishes the pay page, and nextStarted then returns the intent it
        // started.
        until("result page started", a::isFinishing);
        Intent result = nextStarted(a);
        assertEquals(PayResultActivity.class.getName(), result.getComponent().getClassName());
        // The order now reports status 3, against 0 for the unpaid order in the failure test.
        assertEquals(3, status(token, no).get("status").getAsInt());
        // The balance is read back as score: 50.0 − 19.0 = 31.0.
        assertEquals(31.0, post("Users/GetPersonalInfo", "buildingId=0", token).getAsJsonObject("data").get("score").getAsDouble(), 0);

        PayResultActivity r = launch(PayResultActivity.class, result);
        assertEquals("支付成功", r.resultTv.getText().toString());
        assertTrue(r.payDesTv.getText().toString().startsWith("请在预定时间及时取餐\n如有问题请联系售后：010-12345678"));
        clickText(r.getWindow().getDecorView(), "完成");
        assertTrue(r.isFinishing());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("home").isVisible());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("order").isHidden());
    }

    /** A balance short of the price opens the failure page; "继续支付" returns to the pay page. */
    @Test
    public void shortBalanceOpensFailurePage() {
        String token = signIn();
        // Three dishes: 3 × 19.0 = 57.0, which is more than the 50.0 balance.
        long no = order(token, 101, 1001, 3);
        PayActivity a = open(no);
        assertEquals("57.0", a.monTotalTv.getText().toString());
        click(a.submitTv);
        Intent[] started = new Intent[1];
        // The one-element array lets the lambda keep the intent it polled; until retries until one
        // appears.
        until("failure page started", () -> (started[0] = nextStarted(a)) != null);
        assertEquals("失败", started[0].getStringExtra("result"));
        // The pay page stays open on failure, so "继续支付" only needs to close the result page to
        // return to it.
        assertFalse(a.isFinishing());
        assertEquals(0, status(token, no).get("status").getAsInt());

        PayResultActivity r = launch(PayResultActivity.class, started[0]);
        assertEquals("支付失败", r.resultTv.getText().toString());
        assertEquals("账户余额不足", r.payDesTv.getText().toString());
        assertEquals("支付遇到问题？\n如有问题请联系售后：010-12345678", r.payQuestionTv.getText().toString());
        clickText(r.getWindow().getDecorView(), "继续支付");
        assertTrue(r.isFinishing());
        assertFalse(a.isFinishing());
    }

    /** The countdown runs to the order's deadline; once it is over the order can no longer be paid. */
    @Test
    public void countdownEndsPayment() {
        PayActivity a = open(order(signIn(), 101, 1001, 1));
        int left = seconds(a.timeTv.getText().toString());
        // A fresh order shows between 10 and 15 minutes left, in seconds.
        assertTrue(left > 600 && left <= 900);
        pass(120);
        // With left = 899 ("14:59"), two minutes later the label reads 779 ("12:59").
        assertEquals(left - 120, seconds(a.timeTv.getText().toString()));
        assertTrue(a.submitTv.isEnabled());
        // By now 120 seconds have passed, so advancing another left seconds puts the clock 120
        // seconds past the deadline.
        pass(left);
        assertFalse(a.submitTv.isEnabled());
    }

    /** Time passes on the device clock; the countdown's next tick sees it. */
    private static void pass(int seconds) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(seconds));
        // Idling the main looper runs the countdown callbacks that became due after the clock
        // moved.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int seconds(String mmss) {
        // Expects two-digit minutes, a separator at index 2 and then the seconds: "14:59" → 14 ×
        // 60 + 59 = 899.
        return Integer.parseInt(mmss.substring(0, 2)) * 60 + Integer.parseInt(mmss.substring(3));
    }

    /**
     * A stored login with an unusable token: the page asks for a phone login, leaves the total at
     * "0" and starts no screen.
     */
    @Test
    public void staleSessionAsksToLogIn() {
        SPUtils.put(RuntimeEnvironment.getApplication(), "isLogin", true);
        SPUtils.put(RuntimeEnvironment.getApplication(), "token", "expired");
        PayActivity a = launch(PayActivity.class, new Intent().putExtra("orderNum", 1L).putExtra("mid", 101));
        until("login dialog", () -> OrderDetailActivityTest.showing("手机号登录"));
        assertEquals("0", a.monTotalTv.getText().toString());
        assertNull(nextStarted(a));
    }
}
