/*
 * Checks that links in the app open WebViewActivity on the right server page. The intent the app
 * started is relaunched, its URL is compared with what the web view loaded, and the page is
 * fetched to confirm its heading.
 */
package com.dorvovik.dininghall.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.dorvovik.dininghall.AppTestBase;
import com.dorvovik.dininghall.MainActivity;
import com.dorvovik.dininghall.R;
import com.dorvovik.dininghall.fragment.home.HomeFragmentTest;

import org.junit.Test;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebViewActivityTest extends AppTestBase {

    /** Opens the web screen the app asked for and checks it loads the URL, and that the URL is that page. */
    private static void showsPage(Intent asked, String page, String heading) throws Exception {
        // Pages are served under page/ of the test server's base URL.
        assertEquals(server.baseUrl() + "page/" + page, asked.getStringExtra("url"));
        WebViewActivity w = launch(WebViewActivity.class, asked);
        assertEquals(asked.getStringExtra("url"), shadowOf(w.webView).getLastLoadedUrl());
        try (InputStream in = new URL(asked.getStringExtra("url")).openStream()) {
            // The \A delimiter makes next return the whole stream as one token.
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains(heading));
        }
    }

    /** A banner with a link opens its page. */
    @Test
    public void bannerLinkOpensItsPage() throws Exception {
        MainActivity a = HomeFragmentTest.homeAt(1, "中心食堂").get();
        RecyclerView list = HomeFragmentTest.fragment(a).getView().findViewById(R.id.recyclerView);
        // Four items in the home list mean the banner has loaded.
        until("banner", () -> list.getAdapter().getItemCount() == 4);
        list.measure(0, 0);
        list.layout(0, 0, 720, 4000);
        // The banner's first child is taken as its pager, and the pager's first child as the first
        // slide.
        ViewGroup pager = (ViewGroup) ((ViewGroup) list.getChildAt(0).findViewById(R.id.banner)).getChildAt(0);
        click(pager.getChildAt(0));
        showsPage(nextStarted(a), "activity.html", "新人福利");
    }

    /** The agreement link of the login dialog opens the agreement. */
    @Test
    public void agreementLinkOpensAgreement() throws Exception {
        MainActivity a = HomeFragmentTest.homeAt(1, "中心食堂").get();
        // No user signs in here, so tapping the message area shows the login dialog, whose
        // agreement link is then tapped.
        click(a.findViewById(R.id.messageRl));
        clickText(dialogWith("手机号登录"), "《用户协议》");
        showsPage(nextStarted(a), "agreement.html", "用户协议");
    }
}
