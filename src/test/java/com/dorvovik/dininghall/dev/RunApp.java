package com.dorvovik.dininghall.dev;

import android.app.Dialog;
import android.view.View;

import com.dorvovik.dininghall.MainActivity;
import com.dorvovik.dininghall.server.ApiServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * The start: `mvn -q test-compile exec:java`. Robolectric is the app's host here. It starts the API
 * replacement, launches MainActivity as a device would (permissions granted, a location fix at the
 * seed's first canteen), lets the screen settle, prints the visible texts of the screen and of any
 * dialog on it, and writes a PNG of each to target/screens/.
 */
public class RunApp {

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        org.junit.runner.Result result = JUnitCore.runClasses(Start.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public static class Start {

        @BeforeClass
        public static void serve() {
            Device.server();
        }

        @Test
        public void start() throws Exception {
            JsonObject canteen = new JsonParser().parse(new InputStreamReader(
                    ApiServer.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonArray("canteens").get(0).getAsJsonObject();
            Device.grantPermissions();
            Device.locate(canteen.get("longitude").getAsDouble(), canteen.get("latitude").getAsDouble());
            try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
                Device.settle(3000);
                show("screen", c.get().getWindow().getDecorView());
                int n = 0;
                for (Dialog dialog : Device.dialogs()) {
                    show("dialog" + (++n), dialog.getWindow().getDecorView());
                }
            }
        }

        private static void show(String name, View root) throws Exception {
            System.out.println("== " + name + " (" + Device.shoot(root, name) + ")");
            System.out.print(Device.texts(root));
        }
    }
}
