/*
 * Tests keyword, hot-word and history search from the home screen. Each test gets a MainActivity
 * from HomeFragmentTest.homeAt set to canteen 1 and launches SearchActivity with mid 1. The search
 * is fired with the IME search action or a tag tap. The home page text is then polled until the
 * hits replace its shop list.
 */
package com.dorvovik.dininghall.activity.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.dorvovik.dininghall.AppTestBase;
import com.dorvovik.dininghall.MainActivity;
import com.dorvovik.dininghall.R;
import com.dorvovik.dininghall.fragment.home.HomeFragmentTest;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

public class SearchActivityTest extends AppTestBase {

    /**
     * The other shop must be absent, which shows the hits replaced the home list rather than being
     * added to it.
     */
    private static boolean onlyShop(MainActivity a, String shop, String other) {
        String t = texts(a);
        return t.contains(shop) && !t.contains(other);
    }

    /** Taps the chip (the row around the text) that shows this tag. */
    private static void tapTag(RecyclerView tags, String tag) {
        // The text view sits inside the clickable chip, so the click goes to its parent.
        click((View) find(tags, tag).getParent());
    }

    /** A typed keyword searches the chosen canteen's shops; the hits replace the home list. */
    @Test
    public void keywordSearchShowsHitsOnHome() {
        MainActivity a = HomeFragmentTest.homeAt(1, "中心食堂").get();
        click(a.findViewById(R.id.searchInfoEdt));
        Intent toSearch = nextStarted(a);
        assertEquals(1, toSearch.getIntExtra("mid", 0));
        SearchActivity s = launch(SearchActivity.class, toSearch);
        s.infoSearchEdt.setText("川味");
        // Sends the keyboard's search action directly, as if the search key were pressed.
        s.infoSearchEdt.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        until("search closes", s::isFinishing);
        until("hits on home", () -> onlyShop(a, "川味小炒", "老北京炸酱面"));
    }

    /** A hot word is searched and kept in the history, which the next visit shows and searches again. */
    @Test
    public void hotWordKeptInHistoryForNextVisit() {
        MainActivity a = HomeFragmentTest.homeAt(1, "中心食堂").get();
        Intent toSearch = new Intent().putExtra("mid", 1);
        SearchActivity s = launch(SearchActivity.class, toSearch);
        until("hot words", () -> find(s.hotRec, "炸酱面") != null);
        // The history starts without the word, so finding it on the next visit proves the tap
        // stored it.
        assertNull(find(s.hisRec, "炸酱面"));
        tapTag(s.hotRec, "炸酱面");
        until("hits on home", () -> onlyShop(a, "老北京炸酱面", "川味小炒"));
        // A second screen from the same intent reads the history afresh.
        SearchActivity next = launch(SearchActivity.class, toSearch);
        assertNotNull(find(next.hisRec, "炸酱面"));
        tapTag(next.hisRec, "炸酱面");
        until("history searched", next::isFinishing);
    }

    @Test
    public void noHitsShowEmptyHome() {
        MainActivity a = HomeFragmentTest.homeAt(1, "中心食堂").get();
        SearchActivity s = launch(SearchActivity.class, new Intent().putExtra("mid", 1));
        s.infoSearchEdt.setText("生煎");
        s.infoSearchEdt.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // "生煎" matches no shop in canteen 1, so home shows its empty notice and no longer lists
        // the earlier shop.
        until("empty home", () -> texts(a).contains("附近暂无商家") && !texts(a).contains("老北京炸酱面"));
    }
}
