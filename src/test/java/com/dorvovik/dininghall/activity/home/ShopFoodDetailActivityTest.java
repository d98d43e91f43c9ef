/*
 * Tests the dish screen reached from a shop's menu. open() clicks a dish row and launches
 * ShopFoodDetailActivity from the intent the shop started. The dish screen has its own stepper,
 * cart bar and cart panel, and these are checked against server-side cart contents. On the way
 * back, the result intent is delivered to the shop by hand through the Robolectric shadow.
 */
package com.dorvovik.dininghall.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dorvovik.dininghall.AppTestBase;
import com.dorvovik.dininghall.R;
import com.dorvovik.dininghall.dev.Device;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static com.dorvovik.dininghall.activity.home.ShopDetailActivityTest.cartIs;
import static com.dorvovik.dininghall.activity.home.ShopDetailActivityTest.row;
import static com.dorvovik.dininghall.activity.home.ShopDetailActivityTest.sharedTitle;
import static com.dorvovik.dininghall.activity.home.ShopDetailActivityTest.shop;
import static com.dorvovik.dininghall.activity.home.ShopDetailActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ShopFoodDetailActivityTest extends AppTestBase {

    /** Opens the dish of row i the way the shop screen does. */
    private static ShopFoodDetailActivity open(ShopDetailActivity shop, int i) {
        // clickRow only makes the shop start an intent; the dish screen is launched from that
        // intent by hand.
        clickRow(shop.recFood, i);
        ShopFoodDetailActivity a = launch(ShopFoodDetailActivity.class, nextStarted(shop));
        // A non-empty dish name means the details have loaded.
        until("dish", () -> a.foodNameTv.getText().length() > 0);
        return a;
    }

    /** A dish row opens its details: name, price and each spec group with its choices. */
    @Test
    public void dishDetails() {
        ShopFoodDetailActivity a = open(shop(102), 0);
        assertEquals("双拼盖饭", a.foodNameTv.getText().toString());
        assertEquals("22.0", a.priceTv.getText().toString());
        // Each spec group is one row, with its choices joined by "、" in desTv.
        assertEquals("菜品：", text(row(a.recyclerView, 0), R.id.nameTv));
        assertEquals("宫保鸡丁、鱼香肉丝、麻婆豆腐", text(row(a.recyclerView, 0), R.id.desTv));
        assertEquals("不辣、微辣、特辣", text(row(a.recyclerView, 1), R.id.desTv));
        // A dish with specs shows its spec button instead of the + stepper.
        assertEquals(View.VISIBLE, a.guiGeTv.getVisibility());
        assertEquals(View.GONE, a.numAddIv.getVisibility());
    }

    /** + on the dish screen fills both cart bars; going back hands the count to the shop's row. */
    @Test
    public void stepperCountGoesBackToShop() {
        signIn();
        ShopDetailActivity shop = shop(101);
        ShopFoodDetailActivity a = open(shop, 0);
        click(a.numAddIv);
        until("1 on the dish", () -> "1".equals(a.numTv.getText().toString()));
        click(a.numAddIv);
        until("2 in the bar", () -> "2".equals(a.shopNumTv.getText().toString()));
        assertEquals("38.0", a.monTv.getText().toString());
        // Back sets the result intent, but it is not delivered by itself. receiveResult hands it
        // to the shop with RESULT_OK, and the Intent names the request being answered.
        click(a.findViewById(R.id.backIv));
        shadowOf(shop).receiveResult(new Intent(shop, ShopFoodDetailActivity.class), Activity.RESULT_OK,
                shadowOf(a).getResultIntent());
        cartIs(shop, "2", "38.0");
        assertEquals("2", text(row(shop.recFood, 0), R.id.numTv));
    }

    /** Deleting another dish's row from the cart panel leaves this dish's count. */
    @Test
    public void deletingAnotherRowKeepsThisCount() {
        String token = signIn();
        // Dish 1002 is added first, so row 0 of the panel is its line, not the opened dish 1001.
        post("Users/AddtoCart", "mId=101&productId=1002&specIds=&taste=&selectNum=1", token);
        post("Users/AddtoCart", "mId=101&productId=1001&specIds=&taste=&selectNum=1", token);
        ShopFoodDetailActivity a = open(shop(101), 0);
        until("2 in the bar", () -> "2".equals(a.shopNumTv.getText().toString()));
        click(a.findViewById(R.id.shopCarRl));
        click(row(a.recShopCar, 0).findViewById(R.id.numJianIv));
        until("1 in the bar", () -> "1".equals(a.shopNumTv.getText().toString()));
        // The opened dish keeps its count of 1, still shown.
        assertEquals("1", a.numTv.getText().toString());
        assertEquals(View.VISIBLE, a.numTv.getVisibility());
    }

    /** + on a cart row with specs grows that row, not a plain line of the dish. */
    @Test
    public void plusOnSpecRowGrowsIt() {
        // The line carries spec ids 21,22 and a URL-encoded taste, so it is a spec line of dish
        // 2001.
        post("Users/AddtoCart", "mId=102&productId=2001&specIds=21,22&taste=" + enc("微辣") + "&selectNum=1", signIn());
        ShopFoodDetailActivity a = open(shop(102), 0);
        until("1 in the bar", () -> "1".equals(a.shopNumTv.getText().toString()));
        click(a.findViewById(R.id.shopCarRl));
        // + on that line grows it to 2 instead of adding a plain line of the dish.
        click(row(a.recShopCar, 0).findViewById(R.id.numAddIv));
        until("2 in the bar", () -> "2".equals(a.shopNumTv.getText().toString()));
        assertEquals("2", text(row(a.recShopCar, 0), R.id.numTv));
    }

    /** Sharing a dish asks for the dish's link and shows the share sheet; WeChat is not installed. */
    @Test
    public void shareDish() throws ReflectiveOperationException {
        // Row 1 of shop 101's menu is 打卤面, whose name becomes the share title.
        ShopFoodDetailActivity a = open(shop(101), 1);
        click(a.findViewById(R.id.shareIv));
        until("share sheet", () -> Device.topDialog() != null && find(dialogView(), "朋友圈") != null);
        assertEquals("打卤面", sharedTitle(a));
        clickText(dialogWith("朋友圈"), "朋友圈");
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
    }
}
