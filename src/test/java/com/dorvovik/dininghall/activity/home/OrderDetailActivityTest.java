/*
 * Drives the order confirmation page for a fresh signed-in user whose cart is filled through the
 * API. shopper, consignee and open build the state. Each test then sets or omits the consignee,
 * meal time, tableware, remark or coupon, and checks the totals, the refusal shown, and what the
 * server holds afterwards. Shop 101 takes orders and shop 103 refuses them, and product 1003 stays
 * under the minimum on its own.
 */
package com.dorvovik.dininghall.activity.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.dorvovik.dininghall.AppTestBase;
import com.dorvovik.dininghall.R;
import com.dorvovik.dininghall.dev.Device;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class OrderDetailActivityTest extends AppTestBase {

    /** A signed-in user in 中心食堂 with this dish in the shop's cart. */
    static String shopper(int mid, int productId, int num) {
        // Canteen id 1 is selected before sign-in, so the page loads in that canteen.
        RuntimeEnvironment.getApplication().getSharedPreferences("spLocation", 0).edit().putInt("id", 1).commit();
        String token = signIn();
        // Empty specIds and taste add the plain dish; selectNum is the quantity.
        post("Users/AddtoCart", "mId=" + mid + "&productId=" + productId + "&specIds=&taste=&selectNum=" + num, token);
        return token;
    }

    static void consignee(String token) {
        // Sex=0 shows as the female form of address in the confirm dialog, as
        // closedShopRefusesTheOrder checks.
        post("Users/DealWithConsigneeInfo", "BuildingID=1&ConsigneeName=" + enc("李四") + "&ConsigneeMobile=13911112222&MealAddress="
                + enc("中心食堂一楼取餐台") + "&Sex=0", token);
    }

    static OrderDetailActivity open(int mid) {
        OrderDetailActivity a = launch(OrderDetailActivity.class, new Intent().putExtra("mid", mid));
        // The payable total reads 0 until the order lines load, so any other value means the page
        // is filled.
        until("order lines", () -> !"0".contentEquals(a.monTv.getText()));
        // An extra wait after the lines appear, for work started alongside them.
        settle();
        return a;
    }

    static boolean showing(String text) {
        // Looks through every showing dialog, not only the top one.
        return Device.dialogs().stream().anyMatch(d -> find(d.getWindow().getDecorView(), text) != null);
    }

    private static void pickTime(OrderDetailActivity a, int slot) {
        click(a.findViewById(R.id.timeLl));
        // slot is a row index in the time chooser; in placeOrder, row 1 shows 11:45-12:00.
        clickRow((RecyclerView) dialogWith("选择送达时间").findViewById(R.id.recyclerView), slot);
        clickText(dialogWith("选择送达时间"), "确定");
    }

    /** Consignee, meal time, tableware and remark set on the page; the confirmed order goes to the pay page. */
    @Test
    public void placeOrder() {
        String token = shopper(101, 1001, 1);
        OrderDetailActivity a = open(101);
        assertEquals("老北京炸酱面", a.shopNameTv.getText().toString());
        assertTrue(texts(a).contains("炸酱面"));
        assertEquals("1.0", a.priceBaoZhuangTv.getText().toString());
        // One dish with 1.0 of packaging gives a payable 19.0 before any coupon.
        assertEquals("19.0", a.monTv.getText().toString());

        click(a.findViewById(R.id.addressLl));
        until("consignee editor", () -> showing("保存"));
        View editor = dialogWith("保存");
        ((EditText) editor.findViewById(R.id.nameEdt)).setText("张三");
        ((EditText) editor.findViewById(R.id.phoneEdt)).setText("13912345678");
        // Row 1 of the pickup list is the second-floor counter that addressTv must show after
        // saving.
        clickRow((RecyclerView) editor.findViewById(R.id.recyclerView), 1);
        clickText(editor, "保存");
        until("consignee saved", () -> "中心食堂二楼取餐台".contentEquals(a.addressTv.getText()));

        pickTime(a, 1);
        assertEquals("11:45-12:00 送达", a.timeTv.getText().toString());
        click(a.findViewById(R.id.canJuNumLl));
        // Row 2 of the tableware list reads as 2 people.
        clickRow((RecyclerView) dialogWith("无需餐具").findViewById(R.id.recyclerView), 2);
        clickText(dialogWith("无需餐具"), "确定");
        assertEquals("2人", a.canJuNumTv.getText().toString());
        click(a.findViewById(R.id.orderBeiZhuLl));
        ((EditText) dialogWith("订单备注").findViewById(R.id.orderEdt)).setText("少放辣");
        clickText(dialogWith("订单备注"), "确定");
        assertEquals("少放辣", a.beiZhuTv.getText().toString());

        click(a.findViewById(R.id.submitTv));
        String confirm = Device.texts(dialogWith("请确认取餐信息"));
        // Each expected value is followed by a newline, so it must end a line of the dialog text
        // rather than be a prefix of a longer value.
        assertTrue(confirm, confirm.contains("中心食堂二楼取餐台\n") && confirm.contains("11:45-12:00\n")
                && confirm.contains("张三先生\n") && confirm.contains("13912345678"));
        clickText(dialogWith("请确认取餐信息"), "确认下单");
        // Confirming finishes this page, and the intent it started must be the pay page.
        until("pay page started", a::isFinishing);
        Intent pay = nextStarted(a);
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        // The newest order with status 0 is the one just placed, since the user is new.
        JsonObject order = post("Users/GetOrders", "status=0", token).getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals(order.get("orderNo").getAsLong(), pay.getLongExtra("orderNum", 0));
        assertEquals(101, pay.getIntExtra("mid", 0));
        assertEquals(19.0, order.get("payPrice").getAsDouble(), 0);
        // Placing the order empties the shop's cart on the server.
        assertEquals(0, post("Users/GetShoppingCart", "MID=101", token).getAsJsonObject("data").get("count").getAsInt());
    }

    /** J8b: a shop coupon received on the page is applied to the totals. */
    @Test
    public void couponReceivedInOrderIsApplied() {
        shopper(101, 1001, 1);
        OrderDetailActivity a = open(101);
        // The entry appears only once the page knows a coupon is on offer; until then the discount
        // is 0.0.
        until("coupon entry", () -> a.quanGetTv.getVisibility() == View.VISIBLE);
        assertEquals("0.0", a.priceYouHuiTv.getText().toString());
        click(a.quanGetTv);
        until("coupon dialog", () -> showing("店铺优惠券"));
        View coupons = dialogWith("店铺优惠券");
        // The first row offers 3.0 off from 15.0, which the 19.0 order reaches.
        assertTrue(Device.texts(coupons).startsWith("店铺优惠券\n¥\n3.0\n满15.0元可用\n老北京炸酱面\n领取\n"));
        clickRow((RecyclerView) coupons.findViewById(R.id.recyclerView), 0);
        // Tapping the row receives the coupon, applies it and closes the dialog.
        until("coupon applied", () -> "3.0".contentEquals(a.priceYouHuiTv.getText()));
        assertFalse(showing("店铺优惠券"));
        assertEquals("18.0", a.priceTotalTv.getText().toString());
        // 19.0 − 3.0 = 16.0 payable.
        assertEquals("16.0", a.monTv.getText().toString());
    }

    /** The coupon the user picks stays applied, though a larger one already received would fit. */
    @Test
    public void pickedCouponIsKept() {
        String token = shopper(101, 1001, 2);
        // Coupon 2 is received beforehand; the page applies it by itself as the best fit, 5.0 off.
        post("Users/ReceiveCoupon", "couponId=2", token);
        OrderDetailActivity a = open(101);
        until("best coupon", () -> "5.0".contentEquals(a.priceYouHuiTv.getText()));
        click(a.quanGetTv);
        until("coupon dialog", () -> showing("店铺优惠券"));
        clickRow((RecyclerView) dialogWith("店铺优惠券").findViewById(R.id.recyclerView), 0);
        until("picked coupon applied", () -> "3.0".contentEquals(a.priceYouHuiTv.getText()));
        // Two dishes come to 38.0; with the picked 3.0 coupon that is 35.0, where the 5.0 one
        // would have given 33.0.
        assertEquals("35.0", a.monTv.getText().toString());
    }

    @Test
    public void orderUnderTenIsRefused() {
        shopper(101, 1003, 1);
        OrderDetailActivity a = open(101);
        // 7.0 is below the minimum of 10 that the refusal dialog names.
        assertEquals("7.0", a.monTv.getText().toString());
        click(a.findViewById(R.id.submitTv));
        clickText(dialogWith("起送金额为10元，再挑选些其它商品吧"), "去拼单");
        assertTrue(a.isFinishing());
        // The join button only closes the page; no other activity is started.
        assertNull(nextStarted(a));
    }

    @Test
    public void missingConsigneeThenMissingTimeIsRefused() {
        String token = shopper(101, 1001, 1);
        OrderDetailActivity a = open(101);
        click(a.findViewById(R.id.submitTv));
        // With no consignee, submitting stops at a toast before the time is checked.
        assertEquals("请填写完整的收货信息", ShadowToast.getTextOfLatestToast());
        consignee(token);
        // A new page is opened so that it loads the consignee just saved through the API.
        OrderDetailActivity b = open(101);
        click(b.findViewById(R.id.submitTv));
        assertEquals("请选择送达时间", ShadowToast.getTextOfLatestToast());
        assertFalse(showing("请确认取餐信息"));
    }

    @Test
    public void closedShopRefusesTheOrder() {
        String token = shopper(103, 3001, 1);
        consignee(token);
        OrderDetailActivity a = open(103);
        // Slot 0 is the first time on offer.
        pickTime(a, 0);
        click(a.findViewById(R.id.submitTv));
        assertTrue(Device.texts(dialogWith("请确认取餐信息")).contains("李四女士"));
        clickText(dialogWith("请确认取餐信息"), "确认下单");
        until("closed-shop notice", () -> showing("商家已停止接单了\n明天早点来哦~"));
        assertTrue(find(dialogWith("商家已停止接单了\n明天早点来哦~"), "知道啦") != null);
        assertFalse(a.isFinishing());
        assertNull(nextStarted(a));
        // The query with status=-1 returns no orders, showing that the refusal left nothing on the
        // server.
        assertEquals(0, post("Users/GetOrders", "status=-1", token).getAsJsonArray("data").size());
    }
}
