/*
 * Robolectric tests drive the search screen through AppDriver: each scenario opens the home screen
 * by its intent, taps the home search box to reach SearchActivity, then types, taps or presses
 * Back and inspects the next started screen, the latest toast and view visibility. The static
 * helpers searchFromHome, submit and history are shared by the tests. Recent searches outlive the
 * screen that recorded them, so the history and no-network tests depend on the order in which
 * keywords were submitted and rows were tapped.
 */
package com.baidu.xf.shopping.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.xf.shopping.AppDriver;
import com.baidu.xf.shopping.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The search screen, opened from the home screen, with the local API server answering. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

    /** The search screen, opened from the home screen's search box */
    public static SearchActivity searchFromHome() {
        Activity home = AppDriver.open(new Intent("xf.shopping.intent.HOMESEARCH"));
        AppDriver.click(home.findViewById(R.id.search_input));
        // The cast makes the helper fail at once if the tap on the home search box started any
        // screen other than SearchActivity.
        return (SearchActivity) AppDriver.next();
    }

    /** Types the keyword and taps the search button; the screen the app opened */
    public static Activity submit(SearchActivity search, String keyword) {
        ((EditText) search.findViewById(R.id.search_input)).setText(keyword);
        AppDriver.click(search.findViewById(R.id.search_btn));
        // Returns whatever the search button started, without a cast, because with no network it
        // is NoneNetworkActivity rather than the results screen.
        return AppDriver.next();
    }

    /** The recent searches listed, without the clear-history footer */
    static List<String> history(SearchActivity search) {
        List<String> texts = AppDriver.texts(search.findViewById(android.R.id.list));
        // Assumes one text per row and drops the last one, the footer, so three keywords give four
        // texts. With no rows at all, subList(0, -1) throws.
        return texts.subList(0, texts.size() - 1);
    }

    @Test
    public void submittingAKeywordOpensItsResultsAndAnEmptyBoxOnlyAsks() {
        SearchActivity search = searchFromHome();
        // An empty box must only raise a toast: the search screen stays open and nothing is
        // started.
        AppDriver.click(search.findViewById(R.id.search_btn));
        assertEquals(search.getString(R.string.search_no_query_input), ShadowToast.getTextOfLatestToast());
        assertFalse(search.isFinishing());
        assertNull(AppDriver.next());

        Activity result = submit(search, "手机");
        assertTrue(result instanceof SearchResultMenuActivity);
        assertTrue(search.isFinishing());
        // Results come from the local server later, so the header's count text is read only after
        // the list holds more than three rows.
        AppDriver.waitFor(() -> ((ListView) result.findViewById(android.R.id.list)).getAdapter().getCount() > 3);
        assertTrue(AppDriver.texts(result.getWindow().getDecorView()).contains("“手机”共12个结果"));
    }

    @Test
    public void recentSearchesNewestFirstWithoutRepeatsReusedClearedAndEmptied() {
        // The repeated keyword must move to the front instead of being listed twice. Traced newest
        // first: first round gives [手机], then [相机, 手机], then [手机, 相机], then [耳机, 手机, 相机].
        for (String keyword : new String[] {"手机", "相机", "手机", "耳机"}) {
            submit(searchFromHome(), keyword);
            AppDriver.idle(1000);
        }
        SearchActivity search = searchFromHome();
        assertEquals(List.of("耳机", "手机", "相机"), history(search));

        ListView list = (ListView) search.findViewById(android.R.id.list);
        // Position 2 is the oldest entry, 相机. Tapping it must start a screen with it as the
        // "query" extra and move it to the top, which is checked once the screen is reopened.
        list.performItemClick(list.getChildAt(2), 2, 2);
        Activity result = AppDriver.next();
        assertEquals("相机", result.getIntent().getStringExtra("query"));

        search = searchFromHome();
        list = (ListView) search.findViewById(android.R.id.list);
        assertEquals("相机", history(search).get(0));
        EditText box = (EditText) search.findViewById(R.id.search_input);
        box.setText("电脑");
        // The clear button is visible only while the box holds text, and it turns INVISIBLE again
        // after clearing it.
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_input_close_btn).getVisibility());
        AppDriver.click(search.findViewById(R.id.search_input_close_btn));
        assertEquals("", box.getText().toString());
        assertEquals(View.INVISIBLE, search.findViewById(R.id.search_input_close_btn).getVisibility());

        // Clearing history swaps the list for the no-history view. The freshly opened search
        // screen checked afterwards proves the clearing was stored, not just shown.
        AppDriver.click(search.findViewById(R.id.search_clear_all_history));
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_nohistory_view).getVisibility());
        assertEquals(View.INVISIBLE, list.getVisibility());
        assertEquals(View.VISIBLE, searchFromHome().findViewById(R.id.search_nohistory_view).getVisibility());
    }

    @Test
    public void withoutNetworkSearchingOpensTheNoNetworkScreenWhoseBackSavesTheQuery() {
        SearchActivity search = searchFromHome();
        // A null active network is how the app is made to see no connection.
        shadowOf((ConnectivityManager) search.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity none = submit(search, "平板");
        assertTrue(none instanceof NoneNetworkActivity);
        assertEquals(search.getString(R.string.none_networks), ShadowToast.getTextOfLatestToast());
        // Leaving the no-network screen by its left label must still have stored the keyword,
        // since the reopened screen lists it as the only entry.
        AppDriver.click(none.findViewById(R.id.leftLabel));
        assertTrue(none.isFinishing());

        search = searchFromHome();
        assertEquals(List.of("平板"), history(search));
        ListView list = (ListView) search.findViewById(android.R.id.list);
        // A history row tapped while offline goes to the no-network screen too, carrying the
        // keyword as "query".
        list.performItemClick(list.getChildAt(0), 0, 0);
        none = AppDriver.next();
        assertTrue(none instanceof NoneNetworkActivity);
        assertEquals("平板", none.getIntent().getStringExtra("query"));
    }

    @Test
    public void backFromResultsReopensTheSearchScreenWithTheKeyword() {
        Activity result = submit(searchFromHome(), "耳机");
        AppDriver.click(result.findViewById(R.id.leftLabel));
        assertTrue(result.isFinishing());
        // Going back from results starts a new SearchActivity with the last keyword already in the
        // box. Both the left label and the hardware Back key are checked.
        SearchActivity search = (SearchActivity) AppDriver.next();
        assertEquals("耳机", ((EditText) search.findViewById(R.id.search_input)).getText().toString());

        result = submit(search, "电脑");
        result.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(result.isFinishing());
        search = (SearchActivity) AppDriver.next();
        assertEquals("电脑", ((EditText) search.findViewById(R.id.search_input)).getText().toString());
    }
}
