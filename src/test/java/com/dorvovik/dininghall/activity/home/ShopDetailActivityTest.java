/*
 * Tests the shop screen: its menu, the cart bar and panel, the spec dialog and sharing. Cart
 * changes go to the server, so checks poll with cartIs until the bar shows the expected count and
 * total. The static helpers shop, row, text, sharedTitle and cartIs are reused by
 * ShopFoodDetailActivityTest. Dialogs are found by the text they show, and intents started by the
 * screen are launched by hand when a test follows them.
 */
package com.dorvovik.dininghall.activity.home;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorvovik.dininghall.AppTestBase;
import com.dorvovik.dininghall.R;
import com.dorvovik.dininghall.dev.Device;
import com.dorvovik.dininghall.bean.home.ShopFoodDetailBean;
import com.dorvovik.dininghall.dialog.FoodSelecteDialog;
import com.dorvovik.dininghall.dialog.ShareInfoDialog;
import com.dorvovik.dininghall.utils.ButtonUtils;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class ShopDetailActivityTest extends AppTestBase {

    static ShopDetailActivity shop(int mid) {
        ShopDetailActivity a = launch(ShopDetailActivity.class, new Intent().putExtra("mid", mid));
        // Returns only once the dish list has at least one item.
        until("menu", () -> a.recFood.getAdapter().getItemCount() > 0);
        return a;
    }

    static View row(RecyclerView list, int i) {
        // The list is measured and laid out at 720 × 4000 so its rows exist; without this
        // findViewByPosition returns null. The tall height binds every row of a short menu, and
        // relayout each time picks up recent adapter changes.
        list.measure(0, 0);
        list.layout(0, 0, 720, 4000);
        return list.getLayoutManager().findViewByPosition(i);
    }

    /** Taps the chip (a list row) that shows this text. */
    static void chip(View root, String text) {
        // The text view sits inside the clickable chip, so the click goes to its parent.
        click((View) find(root, text).getParent());
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The title the share sheet was given (it is sent to WeChat/QQ, not drawn). */
    static String sharedTitle(android.app.Activity a) throws ReflectiveOperationException {
        // Reads the private shareInfoDialog field and then that dialog's title. getDeclaredField
        // looks only at the runtime class itself, so the field must be declared there and not in a
        // superclass.
        Field f = a.getClass().getDeclaredField("shareInfoDialog");
        f.setAccessible(true);
        Field t = ShareInfoDialog.class.getDeclaredField("title");
        t.setAccessible(true);
        return (String) t.get(f.get(a));
    }

    static void cartIs(ShopDetailActivity a, String count, String total) {
        // Both labels must match in the same poll, so an answer that has updated only one of them
        // is not accepted.
        until("cart " + count + " / " + total, () -> count.equals(a.shopNumTv.getText().toString())
                && total.equals(a.monTv.getText().toString()));
    }

    /** The merchant header, the category sidebar and the dishes; a category tap scrolls to its first dish. */
    @Test
    public void menuByCategory() {
        ShopDetailActivity a = shop(101);
        until("header", () -> "老北京炸酱面".equals(a.titleTv.getText().toString()));
        assertEquals("手擀面条，现炒酱料，一碗地道的北京味。", a.desTv.getText().toString());
        assertEquals("小菜", text(row(a.recType, 1), R.id.typeTv));
        LinearLayoutManager lm = (LinearLayoutManager) a.recFood.getLayoutManager();
        // Before the tap, the list does not fully show item 3.
        assertTrue(lm.findLastCompletelyVisibleItemPosition() < 3);
        click(row(a.recType, 1));
        // Tapping category 1 scrolls the dishes so that item 3 is the last fully shown and dish 2,
        // the first of 小菜, starts at or below the top edge.
        assertEquals(3, lm.findLastCompletelyVisibleItemPosition());
        assertTrue(lm.findViewByPosition(2).getTop() >= 0);
        // The tapped category's label takes the colour checked here.
        assertEquals(0xfffe4c40, ((TextView) row(a.recType, 1).findViewById(R.id.typeTv)).getCurrentTextColor());
        assertEquals(4, a.recFood.getAdapter().getItemCount());
        View dish = row(a.recFood, 2);
        assertEquals("拍黄瓜", text(dish, R.id.titleTv));
        assertEquals("6.0", text(dish, R.id.priceTv));
        assertEquals("小菜", text(dish, R.id.tableTv));
    }

    /** + and − on a plain dish, the cart bar from the server, the panel with the packing line and its own +. */
    @Test
    public void plainDishInCart() {
        signIn();
        ShopDetailActivity a = shop(101);
        click(row(a.recFood, 0).findViewById(R.id.numAddIv));
        // One dish at 19.0 each: 1 → 19.0, 2 → 38.0, then back to 1 → 19.0.
        cartIs(a, "1", "19.0");
        click(row(a.recFood, 0).findViewById(R.id.numAddIv));
        cartIs(a, "2", "38.0");
        click(row(a.recFood, 0).findViewById(R.id.numJianIv));
        cartIs(a, "1", "19.0");
        assertEquals("1", text(row(a.recFood, 0), R.id.numTv));
        assertTrue(a.submitTv.isEnabled());

        click(a.findViewById(R.id.shopCarRl));
        assertEquals(View.VISIBLE, a.shopcarRl.getVisibility());
        // Row 1 of the panel is the packing line, whose + is INVISIBLE so the row keeps its
        // layout.
        View box = row(a.recShopCar, 1);
        assertEquals("打包费", text(box, R.id.nameTv));
        assertEquals("餐盒 x1", text(box, R.id.desTv));
        assertEquals(View.INVISIBLE, box.findViewById(R.id.numAddIv).getVisibility());
        // + in the panel updates both the bar and the dish row's count.
        click(row(a.recShopCar, 0).findViewById(R.id.numAddIv));
        cartIs(a, "2", "38.0");
        assertEquals("2", text(row(a.recFood, 0), R.id.numTv));

        click(a.submitTv);
        Intent order = nextStarted(a);
        assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(101, order.getIntExtra("mid", 0));
    }

    /** + on a second dish before the first + is answered: each dish keeps its own count and cart line. */
    @Test
    public void addsOnTwoDishesBeforeTheAnswer() throws InterruptedException {
        signIn();
        ShopDetailActivity a = shop(101);
        // performClick with a short sleep sends the second + before the first answer is back. The
        // prices 19.0 and 17.0 give 36.0, and removing the first dish leaves 17.0.
        row(a.recFood, 0).findViewById(R.id.numAddIv).performClick();
        Thread.sleep(300);
        row(a.recFood, 1).findViewById(R.id.numAddIv).performClick();
        cartIs(a, "2", "36.0");
        assertEquals("1", text(row(a.recFood, 0), R.id.numTv));
        assertEquals("1", text(row(a.recFood, 1), R.id.numTv));
        click(row(a.recFood, 0).findViewById(R.id.numJianIv));
        cartIs(a, "1", "17.0");
    }

    /** Emptying the cart disables checkout and closes the panel. */
    @Test
    public void emptiedCartDisablesCheckout() {
        signIn();
        ShopDetailActivity a = shop(101);
        // Dish 1 costs 17.0.
        click(row(a.recFood, 1).findViewById(R.id.numAddIv));
        cartIs(a, "1", "17.0");
        click(a.findViewById(R.id.shopCarRl));
        click(row(a.recShopCar, 0).findViewById(R.id.numJianIv));
        cartIs(a, "0", "0.0");
        assertFalse(a.submitTv.isEnabled());
        assertEquals(View.GONE, a.shopcarRl.getVisibility());
        // A dish whose count is zero hides its count label.
        assertEquals(View.GONE, row(a.recFood, 1).findViewById(R.id.numTv).getVisibility());
    }

    @Test
    public void loggedOutPlusOpensLogin() {
        ShopDetailActivity a = shop(101);
        click(row(a.recFood, 0).findViewById(R.id.numAddIv));
        assertNotNull(dialogWith("手机号登录"));
        assertEquals("0", a.shopNumTv.getText().toString());
    }

    /** Dish 2001 goes in through FoodSelecteDialog with two dishes, a taste and a quantity. */
    @Test
    public void specDishThroughDialog() {
        signIn();
        ShopDetailActivity a = shop(102);
        // This dish has specs, so it is added through the spec dialog and not a stepper.
        click(row(a.recFood, 0).findViewById(R.id.guiGeTv));
        View d = dialogWith("加入购物车");
        // The group header shows that up to two dishes may be chosen.
        assertNotNull(find(d, "菜品 （可选数量:2）"));
        chip(d, "宫保鸡丁");
        chip(d, "麻婆豆腐");
        chip(d, "微辣");
        // Chip "2" is the quantity.
        chip(d, "2");
        clickText(d, "加入购物车");
        // The server answers two items and a total of 45.0 for this choice.
        cartIs(a, "2", "45.0");
        click(a.findViewById(R.id.shopCarRl));
        // The chosen dishes are joined with a comma in the cart line.
        assertEquals("宫保鸡丁,麻婆豆腐", text(row(a.recShopCar, 0), R.id.desTv));
        assertEquals("2", text(row(a.recShopCar, 0), R.id.numTv));
    }

    /** FoodSelecteDialog refuses without a dish, then without a taste. */
    @Test
    public void specDialogRefusesIncompleteChoice() {
        signIn();
        ShopDetailActivity a = shop(102);
        click(row(a.recFood, 0).findViewById(R.id.guiGeTv));
        View d = dialogWith("加入购物车");
        clickText(d, "加入购物车");
        assertEquals("请选择菜品规格", ShadowToast.getTextOfLatestToast());
        chip(d, "鱼香肉丝");
        clickText(d, "加入购物车");
        assertEquals("请选择口味", ShadowToast.getTextOfLatestToast());
        // Pending work is allowed to run, so an add request sent despite the refusals would show
        // in the bar.
        settle();
        assertEquals("0", a.shopNumTv.getText().toString());
    }

    /** A taste picked for a refused submit and then dropped is not sent with the next one. */
    @Test
    public void droppedTasteIsNotSent() {
        signIn();
        ShopDetailActivity a = shop(102);
        // The dialog is built directly with a bean holding one dish choice (id 21) and one taste.
        // Gson's fromJson reads this relaxed JSON with unquoted keys and single quotes.
        FoodSelecteDialog dialog = new FoodSelecteDialog(a);
        dialog.setData(2001, 102, new Gson().fromJson("{product:{productName:'双拼盖饭',productPrice:22,allowSpec:1,specs:["
                + "{id:1,specName:'菜品',selectNum:2,children:[{id:21,specName:'宫保鸡丁'}]},"
                + "{id:2,specName:'口味',selectNum:2,children:[{id:0,specName:'微辣'}]}]}}", ShopFoodDetailBean.DataBean.class));
        dialog.showDialog();
        settle();
        View d = dialogWith("加入购物车");
        chip(d, "微辣");
        clickText(d, "加入购物车");
        assertEquals("请选择菜品规格", ShadowToast.getTextOfLatestToast());
        // A second tap deselects the taste. After a dish is picked, the refusal for a missing
        // taste shows that the dropped taste was not kept.
        chip(d, "微辣");
        chip(d, "宫保鸡丁");
        clickText(d, "加入购物车");
        assertEquals("请选择口味", ShadowToast.getTextOfLatestToast());
        settle();
        assertEquals("0", a.shopNumTv.getText().toString());
    }

    /** Each shop and each user has its own cart. */
    @Test
    public void cartBelongsToShopAndUser() {
        String token = signIn();
        // Carts are filled through the API, one line at each shop.
        post("Users/AddtoCart", "mId=101&productId=1003&specIds=&selectNum=1&taste=", token);
        post("Users/AddtoCart", "mId=102&productId=2003&specIds=&selectNum=1&taste=", token);
        // Shop 102 shows only its own 5.5 line.
        cartIs(shop(102), "1", "5.5");
        ShopDetailActivity own = shop(101);
        cartIs(own, "1", "7.0");
        // Row 2 is dish 1003 at 7.0, with count 1.
        assertEquals("1", text(row(own.recFood, 2), R.id.numTv));
        // A second signIn adds dish 1001. The reopened shop shows only that line, and row 2's
        // count from the first token is gone.
        post("Users/AddtoCart", "mId=101&productId=1001&specIds=&selectNum=1&taste=", signIn());
        ShopDetailActivity other = shop(101);
        cartIs(other, "1", "19.0");
        assertEquals(View.GONE, row(other.recFood, 2).findViewById(R.id.numTv).getVisibility());
    }

    /** Sharing the shop asks for its link and shows the share sheet; WeChat is not installed. */
    @Test
    public void shareShop() throws ReflectiveOperationException {
        ShopDetailActivity a = shop(101);
        click(a.findViewById(R.id.shareIv));
        // The sheet opens after an asynchronous request, so the test polls for its option text.
        until("share sheet", () -> Device.topDialog() != null && find(dialogView(), "微信好友") != null);
        assertEquals("老北京炸酱面", sharedTitle(a));
        clickText(dialogWith("微信好友"), "微信好友");
        // The share target app is not installed in the test environment, so the tap only shows a
        // toast.
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
    }

    /** Leaving the shop before the share image is ready shows no share sheet on the closed screen. */
    @Test
    public void shareSheetNotShownAfterLeaving() {
        ShopDetailActivity a = shop(101);
        ButtonUtils.isFastDoubleClick(-1, 0);
        a.findViewById(R.id.shareIv).performClick();
        // The screen closes right after the tap, before the share answer arrives.
        a.finish();
        Device.settle(1500);
        // No open dialog may show the share options.
        assertTrue(Device.dialogs().stream().noneMatch(d -> find(d.getWindow().getDecorView(), "微信好友") != null));
    }
}
