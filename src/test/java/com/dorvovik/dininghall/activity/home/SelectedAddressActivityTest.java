/*
 * Tests the canteen picker. allCanteens waits for the three canteens, and search types a name and
 * fires the IME search action. The picker is checked through its adapter count and views, and the
 * home screen through the spLocation preferences and its location label. The offline test removes
 * the active network before launch, so the first load already meets it.
 */
package com.dorvovik.dininghall.activity.home;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.dorvovik.dininghall.AppTestBase;
import com.dorvovik.dininghall.MainActivity;
import com.dorvovik.dininghall.R;
import com.dorvovik.dininghall.dev.Device;
import com.dorvovik.dininghall.fragment.home.HomeFragmentTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SelectedAddressActivityTest extends AppTestBase {

    private static void search(SelectedAddressActivity s, String name) {
        // Only the IME search action starts the query; setting the text alone does not.
        s.infoSearchEdt.setText(name);
        s.infoSearchEdt.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static SelectedAddressActivity allCanteens() {
        SelectedAddressActivity s = launch(SelectedAddressActivity.class, null);
        // The fixture data holds three canteens, so a count of 3 means the full list has loaded.
        until("all canteens", () -> s.recyclerView.getAdapter().getItemCount() == 3);
        return s;
    }

    /** Canteens searched by name; the picked one is kept and the home list follows it. */
    @Test
    public void searchAndPickCanteen() {
        MainActivity a = HomeFragmentTest.homeAt(1, "中心食堂").get();
        click(a.findViewById(R.id.locationTv));
        SelectedAddressActivity s = launch(SelectedAddressActivity.class, nextStarted(a));
        until("all canteens", () -> texts(s).contains("上海市黄浦区人民大道200号"));
        search(s, "浦江");
        until("one canteen", () -> s.recyclerView.getAdapter().getItemCount() == 1);
        // Picking a row finishes the picker and stores the canteen id, 3 for 浦江食堂, which the home
        // screen then loads shops for.
        clickRow(s.recyclerView, 0);
        assertTrue(s.isFinishing());
        assertEquals(3, a.getSharedPreferences("spLocation", 0).getInt("id", 0));
        until("shops of 浦江食堂", () -> texts(a).contains("浦江生煎"));
        assertFalse(texts(a).contains("老北京炸酱面"));
        assertEquals("浦江食堂", ((TextView) a.findViewById(R.id.locationTv)).getText().toString());
    }

    @Test
    public void blankSearchRefused() {
        SelectedAddressActivity s = allCanteens();
        // Whitespace counts as blank: the picker refuses with a toast before querying.
        search(s, "   ");
        assertEquals("请输入查询内容", ShadowToast.getTextOfLatestToast());
        // Pending work is allowed to run, so a query sent despite the refusal would have changed
        // the count checked next.
        settle();
        assertEquals(3, s.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void noMatchShowsEmptyView() {
        SelectedAddressActivity s = allCanteens();
        search(s, "西区");
        until("empty view", () -> s.noResultLl.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, s.recyclerView.getVisibility());
    }

    @Test
    public void offlineListEndsInNoticeNotSpinner() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the screen sees being offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        SelectedAddressActivity s = launch(SelectedAddressActivity.class, null);
        assertEquals("当前无网络，连接网络才能继续使用呦", ShadowToast.getTextOfLatestToast());
        // No loading dialog is left open, since the network check fails before any request.
        assertTrue(Device.dialogs().isEmpty());
        assertEquals(0, s.recyclerView.getAdapter().getItemCount());
    }
}
