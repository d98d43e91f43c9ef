/*
 * Follows one new user's unread messages from the home badge, through the message list, and back
 * to a cleared badge.
 */
package com.dorvovik.dininghall.activity.home;

import android.view.View;
import android.widget.TextView;

import com.dorvovik.dininghall.AppTestBase;
import com.dorvovik.dininghall.MainActivity;
import com.dorvovik.dininghall.R;
import com.dorvovik.dininghall.fragment.home.HomeFragmentTest;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class HomeMessageActivityTest extends AppTestBase {

    /** A new user's unread messages show as a badge, are read in the list, and the badge goes. */
    @Test
    public void badgeThenMessagesThenBadgeGone() {
        // A fresh user has its own three unread messages, so the counts do not depend on other
        // tests.
        signIn();
        ActivityController<MainActivity> home = HomeFragmentTest.homeAt(1, "中心食堂");
        MainActivity a = home.get();
        TextView badge = a.findViewById(R.id.messageNumTv);
        until("badge", () -> badge.getVisibility() == View.VISIBLE);
        assertEquals("3", badge.getText().toString());
        click(a.findViewById(R.id.messageRl));
        // The intent the home screen started is launched directly, since Robolectric does not
        // start it by itself.
        HomeMessageActivity m = launch(HomeMessageActivity.class, nextStarted(a));
        until("messages", () -> m.recyclerView.getAdapter().getItemCount() == 3);
        String shown = texts(m);
        assertTrue(shown, shown.contains("新店开业") && shown.contains("东区麻辣烫开业啦，欢迎品尝。"));
        assertTrue(shown.contains("通知"));
        // Checks the label exactly: the shorter text is present and the longer one is absent.
        assertFalse(shown.contains("系统通知"));
        click(m.findViewById(R.id.backRl));
        assertTrue(m.isFinishing());
        // Pausing and resuming the home screen runs its resume path again, which must re-read the
        // count now that the messages have been read.
        home.pause().resume();
        until("badge gone", () -> badge.getVisibility() == View.GONE);
    }
}
