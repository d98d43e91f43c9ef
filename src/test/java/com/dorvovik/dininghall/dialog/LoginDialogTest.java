package com.dorvovik.dininghall.dialog;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvovik.dininghall.AppTestBase;
import com.dorvovik.dininghall.MainActivity;
import com.dorvovik.dininghall.R;
import com.dorvovik.dininghall.activity.home.ShopDetailActivity;
import com.dorvovik.dininghall.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class LoginDialogTest extends AppTestBase {

    @Before
    public void agreed() {
        RuntimeEnvironment.getApplication().getSharedPreferences("isFirst", 0).edit().putBoolean("isFirst", false).commit();
    }

    private static boolean loggedIn() {
        return SPUtils.get(RuntimeEnvironment.getApplication(), "isLogin", false);
    }

    private static View dialog(Activity a) {
        new LoginDialog(a).show();
        return dialogWith("手机号登录");
    }

    private static void type(View d, int id, String text) {
        ((EditText) d.findViewById(id)).setText(text);
    }

    private static String mine(MainActivity a, int id) {
        return ((TextView) a.getSupportFragmentManager().findFragmentByTag("mine").getView().findViewById(id)).getText().toString();
    }

    /** Code by SMS, agreement, login → session stored; the mine tab and the shop's cart reload for that user. */
    @Test
    public void phoneAndCodeLogIn() {
        String phone = newPhone();
        post("Users/SendCode", "Mobile=" + phone, "");
        String earlier = post("Users/UserLogin", "Mobile=" + phone + "&Code=" + server.lastCode(phone), "")
                .getAsJsonObject("data").get("token").getAsString();
        post("Users/AddtoCart", "mId=101&productId=1001&selectNum=2", earlier);
        MainActivity main = launch(MainActivity.class, null);
        click(main.findViewById(R.id.ll_user));
        ShopDetailActivity shop = launch(ShopDetailActivity.class, new Intent().putExtra("mid", 101));
        click(main.findViewById(R.id.quanLl));
        View d = dialogWith("手机号登录");
        type(d, R.id.phoneEdt, phone);
        click(d.findViewById(R.id.codeTv));
        until("countdown", () -> !d.findViewById(R.id.codeTv).isEnabled());
        type(d, R.id.codeEdt, server.lastCode(phone));
        d.findViewById(R.id.checkbox).performClick();
        click(d.findViewById(R.id.loginTv));
        until("logged in", LoginDialogTest::loggedIn);
        String token = SPUtils.get(main, "token", "");
        assertFalse(token.isEmpty());
        assertNotEquals(earlier, token);
        assertEquals(phone, SPUtils.get(main, "name", ""));
        assertFalse(d.isShown());
        until("mine tab reloaded", () -> "50.0".equals(mine(main, R.id.priceTv)));
        assertEquals(phone, mine(main, R.id.nameTv));
        until("cart of that user", () -> "2".equals(((TextView) shop.findViewById(R.id.shopNumTv)).getText().toString()));
    }

    @Test
    public void loginButtonWaitsForPhoneAndSixDigitCode() {
        View d = dialog(Robolectric.buildActivity(Activity.class).setup().get());
        View login = d.findViewById(R.id.loginTv);
        type(d, R.id.phoneEdt, "1234567890");
        type(d, R.id.codeEdt, "123456");
        assertFalse(login.isEnabled());
        type(d, R.id.phoneEdt, newPhone());
        type(d, R.id.codeEdt, "12345");
        assertFalse(login.isEnabled());
        type(d, R.id.codeEdt, "123456");
        assertTrue(login.isEnabled());
    }

    @Test
    public void uncheckedAgreementIsRefused() {
        View d = dialog(Robolectric.buildActivity(Activity.class).setup().get());
        String phone = newPhone();
        post("Users/SendCode", "Mobile=" + phone, "");
        type(d, R.id.phoneEdt, phone);
        type(d, R.id.codeEdt, server.lastCode(phone));
        click(d.findViewById(R.id.loginTv));
        assertEquals("需勾选协议后方可登录！", ShadowToast.getTextOfLatestToast());
        assertFalse(loggedIn());
    }

    @Test
    public void wrongCodeIsRefused() {
        View d = dialog(Robolectric.buildActivity(Activity.class).setup().get());
        String phone = newPhone();
        type(d, R.id.phoneEdt, phone);
        click(d.findViewById(R.id.codeTv));
        until("code sent", () -> server.lastCode(phone) != null);
        type(d, R.id.codeEdt, "000000".equals(server.lastCode(phone)) ? "111111" : "000000");
        d.findViewById(R.id.checkbox).performClick();
        click(d.findViewById(R.id.loginTv));
        until("refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(loggedIn());
        assertTrue(d.isShown());
    }
}
