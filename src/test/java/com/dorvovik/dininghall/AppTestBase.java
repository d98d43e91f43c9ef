/*
 * Base for Robolectric screen tests on a 360×640 dp xhdpi device. Every test class starts the
 * shared Device server before its tests. The helpers call its API directly over HTTP to set up
 * state, launch activities, and tap views after clearing the app's double-click guard. They then
 * poll with Device.waitFor until the screen or dialogs show the expected result. Most helpers end
 * with settle, so work started by a tap gets time to run before the next assertion.
 */
package com.dorvovik.dininghall;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvovik.dininghall.dev.Device;
import com.dorvovik.dininghall.server.ApiServer;
import com.dorvovik.dininghall.utils.ButtonUtils;
import com.dorvovik.dininghall.utils.SPUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the API replacement, a signed-in user, clicks the way a finger gives
 * them, and waiting until the screen shows what the server answered.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTestBase {

    /**
     * Seeded from the clock so separate runs start at different numbers, and incremented on each
     * call so tests in one run do not share a phone.
     */
    private static final AtomicInteger PHONES = new AtomicInteger((int) (System.nanoTime() % 1000000));
    protected static ApiServer server;

    @BeforeClass
    public static void serve() {
        server = Device.server();
    }

    /** A phone number no other test has used, so each test has its own user. */
    protected static String newPhone() {
        // The counter is taken mod 10^8 and zero-padded to eight digits; for example, 123457 gives
        // 13900123457, always 11 characters.
        return String.format("139%08d", PHONES.incrementAndGet() % 100000000);
    }

    /** Signs a new user in through the server and stores the session as LoginDialog does. */
    protected static String signIn() {
        String phone = newPhone();
        post("Users/SendCode", "Mobile=" + phone, "");
        // The code is read back from the server for this phone, so login needs no real message.
        JsonObject data = post("Users/UserLogin", "Mobile=" + phone + "&Code=" + server.lastCode(phone), "")
                .getAsJsonObject("data");
        // These three keys are written to local storage so that screens launched afterwards see a
        // signed-in user.
        SPUtils.put(RuntimeEnvironment.getApplication(), "isLogin", true);
        SPUtils.put(RuntimeEnvironment.getApplication(), "token", data.get("token").getAsString());
        SPUtils.put(RuntimeEnvironment.getApplication(), "name", phone);
        return data.get("token").getAsString();
    }

    /** The signed-in user's own call to the API, as a test prepares its state. */
    protected static JsonObject post(String path, String form, String token) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            // The token goes in a header, and is empty for anonymous calls such as sending a code.
            c.setRequestProperty("token", token);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream os = c.getOutputStream()) {
                os.write(form.getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                byte[] buf = new byte[4096];
                // Reads until the end of the stream, collecting the whole body before it is parsed
                // as one JSON object.
                for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
            }
            return new JsonParser().parse(body.toString("UTF-8")).getAsJsonObject();
        } catch (Exception e) {
            // Any failure, including an error status that makes getInputStream throw, fails the
            // test as an unchecked exception.
            throw new IllegalStateException(e);
        }
    }

    protected static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        if (intent == null) intent = new Intent(RuntimeEnvironment.getApplication(), type);
        // setClass runs on a given intent too, so an intent captured from a started activity can
        // be relaunched here.
        intent.setClass(RuntimeEnvironment.getApplication(), type);
        // setup drives the activity through create, start, resume and visibility before it is
        // returned.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** A tap as a person gives it: not a double click of the one before. */
    protected static void click(View v) {
        try {
            // Both static timestamps of ButtonUtils are zeroed by reflection, so its repeat-click
            // check treats this tap as the first.
            for (String f : new String[]{"lastClickTime", "lastAnyClickTime"}) {
                Field field = ButtonUtils.class.getDeclaredField(f);
                field.setAccessible(true);
                field.setLong(null, 0);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // performClick returns false when the view has no click listener, so a tap on a dead view
        // fails here.
        assertTrue("not clickable: " + v, v.performClick());
        settle();
    }

    /** Taps row i of a list. */
    protected static void clickRow(RecyclerView list, int i) {
        list.measure(0, 0);
        // Lays the list out 720 px wide and 4000 px tall so the rows to tap are bound; a row
        // beyond that height would not be found.
        list.layout(0, 0, 720, 4000);
        click(list.getLayoutManager().findViewByPosition(i));
    }

    /** Taps the first view under root that shows this text. */
    protected static void clickText(View root, String text) {
        View v = find(root, text);
        assertTrue("no \"" + text + "\" in:\n" + Device.texts(root), v != null);
        click(v);
    }

    protected static View find(View v, String text) {
        // The search skips views that are not VISIBLE, along with their children, and returns the
        // first depth-first view whose whole text matches.
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    protected static void settle() {
        // The condition never holds, so this always waits the full 300 ms.
        Device.waitFor(() -> false, 300);
    }

    protected static void until(String what, BooleanSupplier condition) {
        // Fails with the description if the condition has not turned true after 8 s.
        assertTrue("timed out: " + what, Device.waitFor(condition, 8000));
    }

    protected static String texts(Activity a) {
        return Device.texts(a.getWindow().getDecorView());
    }

    protected static String dialogTexts() {
        Dialog d = Device.topDialog();
        // Empty when no dialog is showing, so a text check then fails on its assertion rather than
        // on a null.
        return d == null ? "" : Device.texts(d.getWindow().getDecorView());
    }

    protected static View dialogView() {
        // Unlike dialogTexts, this makes no null check, so a dialog must be showing.
        return Device.topDialog().getWindow().getDecorView();
    }

    /** The showing dialog that shows this text. */
    protected static View dialogWith(String text) {
        // Every showing dialog is searched, not only the top one, so a dialog behind another can
        // still be found.
        for (Dialog d : Device.dialogs()) {
            View root = d.getWindow().getDecorView();
            if (find(root, text) != null) return root;
        }
        throw new AssertionError("no dialog shows \"" + text + "\"");
    }

    protected static Intent nextStarted(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }
}
