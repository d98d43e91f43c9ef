package com.dorvovik.dininghall.fragment.mine;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvovik.dininghall.AppTestBase;
import com.dorvovik.dininghall.MainActivity;
import com.dorvovik.dininghall.R;
import com.dorvovik.dininghall.activity.home.ShopDetailActivity;
import com.dorvovik.dininghall.activity.mine.FeedBackActivity;
import com.dorvovik.dininghall.activity.mine.QuanActivity;
import com.dorvovik.dininghall.activity.mine.ShareFriendActivity;
import com.dorvovik.dininghall.dev.Device;
import com.dorvovik.dininghall.server.ApiServer;
import com.dorvovik.dininghall.utils.ButtonUtils;
import com.dorvovik.dininghall.utils.SPUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MineFragmentTest extends AppTestBase {

    private static String row(RecyclerView list, int i, int id) {
        list.measure(0, 0);
        list.layout(0, 0, 720, 4000);
        return ((TextView) list.getLayoutManager().findViewByPosition(i).findViewById(id)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> feedbacks() throws ReflectiveOperationException {
        Field f = ApiServer.class.getDeclaredField("feedbacks");
        f.setAccessible(true);
        return (List<Map<String, Object>>) f.get(server);
    }

    /** The mine tab shows the phone, the balance and the coupons usable in the chosen canteen. */
    @Test
    public void mineTabShowsNameBalanceAndCoupons() {
        String token = signIn();
        post("Users/ReceiveCoupon", "couponId=1", token);
        post("Users/ReceiveCoupon", "couponId=4", token);
        RuntimeEnvironment.getApplication().getSharedPreferences("spLocation", 0).edit().putInt("id", 1).commit();
        RuntimeEnvironment.getApplication().getSharedPreferences("isFirst", 0).edit().putBoolean("isFirst", false).commit();
        MainActivity a = launch(MainActivity.class, null);
        click(a.findViewById(R.id.ll_user));
        MineFragment mine = (MineFragment) a.getSupportFragmentManager().findFragmentByTag("mine");
        until("personal info", () -> "1张可用".equals(mine.quanNumTv.getText().toString()));
        assertEquals("50.0", mine.priceTv.getText().toString());
        assertEquals(SPUtils.get(a, "name", ""), mine.nameTv.getText().toString());
    }

    /** J8c: my coupons with their states; only a usable one opens its shop. */
    @Test
    public void myCouponsWithStates() {
        String token = signIn();
        for (int id = 1; id <= 3; id++) post("Users/ReceiveCoupon", "couponId=" + id, token);
        post("Users/AddtoCart", "mId=101&productId=1001&selectNum=2", token);
        post("Users/SubmitOrder", "MID=101&CouponId=2", token);
        post("Users/AddtoCart", "mId=102&productId=2002&selectNum=1", token);
        long paid = post("Users/SubmitOrder", "MID=102&CouponId=3", token).getAsJsonObject("data").get("order").getAsLong();
        post("Users/Pay", "OrderNo=" + paid + "&PayType=0", token);
        QuanActivity a = launch(QuanActivity.class, null);
        RecyclerView list = a.findViewById(R.id.recyclerView);
        until("coupons", () -> list.getAdapter().getItemCount() == 3);
        assertEquals("老北京炸酱面", row(list, 0, R.id.shopTv));
        assertEquals("满15元可用", row(list, 0, R.id.desTv));
        assertEquals("去使用", row(list, 0, R.id.useTv));
        assertEquals("使用中", row(list, 1, R.id.useTv));
        assertEquals("已使用", row(list, 2, R.id.useTv));
        clickRow(list, 2);
        assertNull(nextStarted(a));
        clickRow(list, 0);
        Intent shop = nextStarted(a);
        assertEquals(ShopDetailActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals(101, shop.getIntExtra("mid", 0));
        assertEquals(1, shop.getIntExtra("quanId", 0));
    }

    /** Feedback types as chips; the chosen type, comment and phone are stored. */
    @Test
    public void feedbackIsSent() throws Exception {
        signIn();
        FeedBackActivity a = launch(FeedBackActivity.class, null);
        RecyclerView chips = a.findViewById(R.id.recyclerView);
        until("types", () -> chips.getAdapter().getItemCount() == 4);
        assertEquals("功能异常", row(chips, 0, R.id.timeTv));
        clickRow(chips, 2);
        ((EditText) a.findViewById(R.id.commentEdt)).setText("米饭有点硬");
        ((EditText) a.findViewById(R.id.phoneEdt)).setText("13912345678");
        click(a.findViewById(R.id.submitTv));
        until("sent", a::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> last = feedbacks().get(feedbacks().size() - 1);
        assertEquals("菜品问题", last.get("type"));
        assertEquals("米饭有点硬", last.get("comment"));
        assertEquals("13912345678", last.get("mobile"));
    }

    @Test
    public void emptyFeedbackIsRefused() throws Exception {
        signIn();
        FeedBackActivity a = launch(FeedBackActivity.class, null);
        int stored = feedbacks().size();
        ((EditText) a.findViewById(R.id.commentEdt)).setText("   ");
        click(a.findViewById(R.id.submitTv));
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertEquals(stored, feedbacks().size());
    }

    /** The seed user's invite records page by page; sharing builds the QR poster and offers the targets. */
    @Test
    public void inviteRecordsAndPoster() {
        String phone = "13800138000";
        post("Users/SendCode", "Mobile=" + phone, "");
        String token = post("Users/UserLogin", "Mobile=" + phone + "&Code=" + server.lastCode(phone), "")
                .getAsJsonObject("data").get("token").getAsString();
        SPUtils.put(RuntimeEnvironment.getApplication(), "isLogin", true);
        SPUtils.put(RuntimeEnvironment.getApplication(), "token", token);
        ShareFriendActivity a = launch(ShareFriendActivity.class, null);
        RecyclerView list = a.findViewById(R.id.recyclerView);
        until("first page", () -> list.getAdapter().getItemCount() == 10);
        assertEquals("139****0001", row(list, 0, R.id.phoneTv));
        assertEquals("2024-05-01 09:12", row(list, 0, R.id.timeTv));
        assertEquals("5.0元", row(list, 0, R.id.awardTv));
        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        a.onLoadMore((SmartRefreshLayout) a.findViewById(R.id.refresh));
        shadowOf(cm).setActiveNetworkInfo(online);
        a.onLoadMore((SmartRefreshLayout) a.findViewById(R.id.refresh));
        until("second page", () -> list.getAdapter().getItemCount() == 11);
        assertEquals("10.0元", row(list, 10, R.id.awardTv));
        click(a.findViewById(R.id.shareTv));
        until("QR code", () -> ((ImageView) a.findViewById(R.id.codeIv)).getDrawable() != null);
        Device.settle(200);
        assertTrue(find(dialogWith("微信好友"), "QQ") != null);
    }

    /** Leaving the invite page before the poster is taken shows no share sheet on the closed page. */
    @Test
    public void posterNotSharedAfterLeaving() {
        signIn();
        ShareFriendActivity a = launch(ShareFriendActivity.class, null);
        ButtonUtils.isFastDoubleClick(-1, 0);
        a.findViewById(R.id.shareTv).performClick();
        a.finish();
        Device.settle(1500);
        assertTrue(Device.dialogs().stream().noneMatch(d -> find(d.getWindow().getDecorView(), "微信好友") != null));
    }
}
