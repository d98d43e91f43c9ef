package com.dorvovik.dininghall.fragment.order;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.MotionEvent;
import android.view.View;

import com.dorvovik.dininghall.AppTestBase;
import com.dorvovik.dininghall.MainActivity;
import com.dorvovik.dininghall.R;
import com.dorvovik.dininghall.activity.home.OrderDetailActivity;
import com.dorvovik.dininghall.activity.home.PayActivity;
import com.dorvovik.dininghall.activity.home.ScanActivity;
import com.dorvovik.dininghall.adapter.order.OrderChildAdapter;
import com.dorvovik.dininghall.dev.Device;
import com.dorvovik.dininghall.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import static com.dorvovik.dininghall.activity.home.PayActivityTest.order;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderFragmentTest extends AppTestBase {

    private ActivityController<MainActivity> controller;
    private MainActivity main;

    /** The orders tab of a fresh start; page i of 全部 / 待取餐 / 待支付 once it has loaded n orders. */
    private OredrChildenFragment page(int i, int n) {
        if (main == null) {
            RuntimeEnvironment.getApplication().getSharedPreferences("isFirst", 0).edit().putBoolean("isFirst", false).commit();
            controller = Robolectric.buildActivity(MainActivity.class).setup();
            main = controller.get();
            click(main.findViewById(R.id.ll_order));
        }
        OrderFragment tab = (OrderFragment) main.getSupportFragmentManager().findFragmentByTag("order");
        OredrChildenFragment p = (OredrChildenFragment) ((FragmentPagerAdapter) tab.viewPager.getAdapter()).getItem(i);
        until("page " + i, () -> p.recyclerView != null && p.recyclerView.getAdapter().getItemCount() == n);
        p.recyclerView.measure(0, 0);
        p.recyclerView.layout(0, 0, 720, 4000);
        return p;
    }

    private static String row(OredrChildenFragment p, int i) {
        return Device.texts(p.recyclerView.getLayoutManager().findViewByPosition(i));
    }

    /** The three pages list all orders, the paid ones and the unpaid ones with their countdown. */
    @Test
    public void ordersByStatus() {
        String token = signIn();
        long paid = order(token, 101, 1001, 1);
        post("Users/Pay", "PayType=0&OrderNo=" + paid, token);
        long unpaid = order(token, 102, 2003, 2);
        OredrChildenFragment all = page(0, 2);
        assertTrue(row(all, 0), row(all, 0).matches("(?s)川味小炒\n待支付 1[0-4]:[0-5]\\d\n.*"));
        assertTrue(row(all, 0).contains("订单编号：" + unpaid + "\n") && row(all, 0).contains("共2件\n实付 ¥\n11.0\n去支付"));
        assertTrue(row(all, 1), row(all, 1).startsWith("老北京炸酱面\n待取餐\n订单编号：" + paid + "\n"));
        assertTrue(row(all, 1).endsWith("共1件\n实付 ¥\n19.0\n再来一单\n扫码取餐\n"));

        OrderFragment tab = (OrderFragment) main.getSupportFragmentManager().findFragmentByTag("order");
        clickText(tab.tablayout, "待取餐");
        assertEquals(1, tab.viewPager.getCurrentItem());
        assertTrue(row(page(1, 1), 0).contains("订单编号：" + paid + "\n"));
        clickText(tab.tablayout, "待支付");
        assertEquals(2, tab.viewPager.getCurrentItem());
        OredrChildenFragment unpaidPage = page(2, 1);
        assertTrue(row(unpaidPage, 0).contains("订单编号：" + unpaid + "\n"));

        clickText(unpaidPage.recyclerView.getLayoutManager().findViewByPosition(0), "去支付");
        Intent pay = nextStarted(main);
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(unpaid, pay.getLongExtra("orderNum", 0));
        assertEquals(102, pay.getIntExtra("mid", 0));
    }

    /** The tab recreated by the system, as on a rotation, loads its restored pages. */
    @Test
    public void pagesLoadAfterRecreation() {
        String token = signIn();
        post("Users/Pay", "PayType=0&OrderNo=" + order(token, 101, 1001, 1), token);
        page(0, 1);
        controller.recreate();
        OrderFragment tab = (OrderFragment) controller.get().getSupportFragmentManager().findFragmentByTag("order");
        until("restored page", () -> tab.getChildFragmentManager().getFragments().stream()
                .anyMatch(f -> ((OredrChildenFragment) f).recyclerView.getAdapter().getItemCount() == 1));
    }

    /** Closing the screen stops the unpaid orders' countdown. */
    @Test
    public void countdownStopsWithTheScreen() {
        order(signIn(), 102, 2003, 1);
        OrderChildAdapter list = (OrderChildAdapter) page(0, 1).recyclerView.getAdapter();
        controller.pause().stop().destroy();
        Device.settle(100);
        long left = list.getDatas().get(0).getDeadline();
        Device.waitFor(() -> false, 2500);
        assertEquals(left, list.getDatas().get(0).getDeadline());
    }

    /** A list request that fails after the screen is gone still ends in the login prompt. */
    @Test
    public void failureAfterLeavingIsHandled() {
        RuntimeEnvironment.getApplication().getSharedPreferences("isFirst", 0).edit().putBoolean("isFirst", false).commit();
        SPUtils.put(RuntimeEnvironment.getApplication(), "isLogin", true);
        SPUtils.put(RuntimeEnvironment.getApplication(), "token", "expired");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        synchronized (server) {
            click(controller.get().findViewById(R.id.ll_order));
            controller.pause().stop().destroy();
        }
        until("login dialog", () -> Device.dialogs().stream()
                .anyMatch(d -> find(d.getWindow().getDecorView(), "手机号登录") != null));
    }

    /** "再来一单" refills the cart from the old order and opens the confirm page with its lines. */
    @Test
    public void orderAgain() {
        String token = signIn();
        post("Users/Pay", "PayType=0&OrderNo=" + order(token, 102, 2002, 2), token);
        OredrChildenFragment all = page(0, 1);
        clickText(all.recyclerView.getLayoutManager().findViewByPosition(0), "再来一单");
        Intent[] started = new Intent[1];
        until("confirm page started", () -> (started[0] = nextStarted(main)) != null);
        assertEquals(OrderDetailActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals(102, started[0].getIntExtra("mid", 0));
        OrderDetailActivity a = launch(OrderDetailActivity.class, started[0]);
        until("old lines", () -> texts(a).contains("回锅肉盖饭"));
        assertTrue(texts(a), texts(a).contains("回锅肉盖饭\n 口味：默认\nx2\n"));
        assertTrue(texts(a).contains("合计 ¥\n41.0\n"));
    }

    /** A delivered order offers after-sales, which shows the service phone. */
    @Test
    public void afterSalesShowsPhone() {
        String token = signIn();
        long no = order(token, 101, 1002, 1);
        post("Users/Pay", "PayType=0&OrderNo=" + no, token);
        post("Users/UptOrderStatus", "OrderNo=" + no + "&Status=5", token);
        OredrChildenFragment all = page(0, 1);
        View row = all.recyclerView.getLayoutManager().findViewByPosition(0);
        assertTrue(Device.texts(row), Device.texts(row).contains("已送达\n"));
        clickText(row, "申请售后");
        until("after-sales dialog", () -> Device.dialogs().stream()
                .anyMatch(d -> Device.texts(d.getWindow().getDecorView()).contains("400-820-1234")));
        assertTrue(find(dialogWith("温馨提示"), "知道啦") != null);
        assertEquals(1, post("Users/GetOrders", "status=7", token).getAsJsonArray("data").size());
    }

    /** Answers the permission prompt on screen as the user does: allow grants what it asks for. */
    private void answerPrompt(boolean allow) {
        Intent prompt = nextStarted(main);
        String[] names = prompt.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        if (allow) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        int[] results = new int[names.length];
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        shadowOf(main).receiveResult(prompt, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        settle();
    }

    /** 扫码取餐 with the camera denied at the start asks for it again; once allowed, the scanner opens. */
    @Test
    public void scanOpensAfterCameraAllowed() {
        Device.grantPermissions();
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        String token = signIn();
        post("Users/Pay", "PayType=0&OrderNo=" + order(token, 101, 1001, 1), token);
        OredrChildenFragment all = page(0, 1);
        answerPrompt(false);
        clickText(all.recyclerView.getLayoutManager().findViewByPosition(0), "扫码取餐");
        answerPrompt(true);
        Intent scan = nextStarted(main);
        assertTrue("nothing started", scan != null);
        assertEquals(ScanActivity.class.getName(), scan.getComponent().getClassName());
    }

    /** A pull on an empty page reloads it: the order paid meanwhile is listed. */
    @Test
    public void pullReloadsEmptyPage() {
        String token = signIn();
        page(0, 0);
        OrderFragment tab = (OrderFragment) main.getSupportFragmentManager().findFragmentByTag("order");
        // Lands on 待取餐 as a swipe does: a tab tap's smooth scroll needs frames drawn.
        tab.viewPager.setCurrentItem(1, false);
        OredrChildenFragment waiting = page(1, 0);
        until("暂无订单", () -> waiting.noResultLl.getVisibility() == View.VISIBLE);
        post("Users/Pay", "PayType=0&OrderNo=" + order(token, 101, 1001, 1), token);
        int[] at = new int[2];
        waiting.refresh.getLocationInWindow(at);
        float x = at[0] + 100, y = at[1] + 100;
        long t = SystemClock.uptimeMillis();
        main.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        main.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y + 200, 0));
        main.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y + 400, 0));
        page(1, 1);
    }

    @Test
    public void loggedOutAsksToLogIn() {
        RuntimeEnvironment.getApplication().getSharedPreferences("isFirst", 0).edit().putBoolean("isFirst", false).commit();
        main = launch(MainActivity.class, null);
        click(main.findViewById(R.id.ll_order));
        until("login dialog", () -> Device.dialogs().stream()
                .anyMatch(d -> find(d.getWindow().getDecorView(), "手机号登录") != null));
        OrderFragment tab = (OrderFragment) main.getSupportFragmentManager().findFragmentByTag("order");
        OredrChildenFragment all = (OredrChildenFragment) ((FragmentPagerAdapter) tab.viewPager.getAdapter()).getItem(0);
        assertEquals(View.VISIBLE, all.noResultLl.getVisibility());
        assertEquals(View.GONE, all.recyclerView.getVisibility());
    }
}
