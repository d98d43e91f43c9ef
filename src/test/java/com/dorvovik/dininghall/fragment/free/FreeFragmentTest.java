package com.dorvovik.dininghall.fragment.free;

import android.content.Intent;

import com.dorvovik.dininghall.AppTestBase;
import com.dorvovik.dininghall.MainActivity;
import com.dorvovik.dininghall.R;
import com.dorvovik.dininghall.activity.free.FreeShareActivity;
import com.dorvovik.dininghall.dev.Device;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class FreeFragmentTest extends AppTestBase {

    @Before
    public void agreed() {
        RuntimeEnvironment.getApplication().getSharedPreferences("isFirst", 0).edit().putBoolean("isFirst", false).commit();
    }

    private static MainActivity freeTab() {
        MainActivity a = launch(MainActivity.class, null);
        click(a.findViewById(R.id.ll_free));
        return a;
    }

    /** The next screen started, past the system permission prompts MainActivity raises at start. */
    private static Intent nextScreen(MainActivity a) {
        Intent i;
        while ((i = nextStarted(a)) != null && i.getComponent() == null) ;
        return i;
    }

    /** With storage granted the share page opens; its button fetches the invite link into the share sheet. */
    @Test
    public void shareInviteLink() {
        signIn();
        Device.grantPermissions();
        MainActivity a = freeTab();
        click(a.findViewById(R.id.shareTv));
        Intent started = nextScreen(a);
        assertEquals(FreeShareActivity.class.getName(), started.getComponent().getClassName());
        FreeShareActivity share = launch(FreeShareActivity.class, started);
        click(share.findViewById(R.id.shareTv));
        until("share sheet", () -> {
            try {
                return find(dialogWith("分享到"), "微信好友") != null;
            } catch (AssertionError e) {
                return false;
            }
        });
    }

    @Test
    public void loggedOutShareAsksToLogIn() {
        MainActivity a = freeTab();
        click(a.findViewById(R.id.shareTv));
        assertTrue(find(dialogWith("手机号登录"), "获取验证码") != null);
        assertNull(nextScreen(a));
    }
}
