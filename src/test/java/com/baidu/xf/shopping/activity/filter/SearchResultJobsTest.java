/*
 * Tests the results screen: title and rows, the load-more footer, pull to refresh, the sort tabs,
 * the tips popup and the empty-result view. The static helpers are shared with FilterJobsTest.
 * search goes through the search screen and waits for the first page, lastSent reads the
 * parameters of the newest request recorded by ApiServer.apiRequests, and settle gives background
 * work time where a test expects that nothing happens. Row counts are two rows ahead of the
 * products, the products themselves and one footer.
 */
package com.baidu.xf.shopping.activity.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.xf.shopping.AppDriver;
import com.baidu.xf.shopping.GuidePrefs;
import com.baidu.xf.shopping.R;
import com.baidu.xf.shopping.activity.SearchJobsTest;
import com.baidu.xf.shopping.adapter.SelectableItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import localapi.ApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The results screen, searched from the search screen and answered by the local API server. */
@RunWith(RobolectricTestRunner.class)
public class SearchResultJobsTest {

    /** Searches the keyword from the home screen and waits for the first page of results */
    static Activity search(String keyword) {
        Activity result = SearchJobsTest.submit(SearchJobsTest.searchFromHome(), keyword);
        // The loading view going GONE marks the first page as done; returning earlier would show
        // an empty list.
        AppDriver.waitFor(() -> result.findViewById(R.id.product_loading_view).getVisibility() == View.GONE);
        return result;
    }

    static String title(Activity result) {
        return ((TextView) result.findViewById(android.R.id.title)).getText().toString();
    }

    /** The load-more footer the user taps */
    static View footer(ListView list) {
        // Builds a new view for the adapter's last position instead of finding the row on screen,
        // so each call reflects the footer's current state.
        return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
    }

    /** The last api.php request the server received */
    static Map<String, String> lastSent() {
        // The newest request; with none recorded yet, get(-1) throws.
        return ApiServer.apiRequests().get(ApiServer.apiRequests().size() - 1);
    }

    static List<Double> prices(ListView list) {
        List<Double> prices = new ArrayList<Double>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Only SelectableItem rows carry prices, so the header rows and the footer are skipped
            // and product order is kept.
            if (list.getAdapter().getItem(i) instanceof SelectableItem) {
                prices.add(((SelectableItem) list.getAdapter().getItem(i)).getPrice());
            }
        }
        return prices;
    }

    /** Lets the worker threads, the server and delayed messages run for a while */
    static void settle() {
        // waitFor's condition idles 100 ms on each check and turns true only after 1.5 s of wall
        // time, for checks that nothing happened, where there is no event to wait for.
        long end = System.currentTimeMillis() + 1500;
        AppDriver.waitFor(() -> {
            AppDriver.idle(100);
            return System.currentTimeMillis() > end;
        });
    }

    /** A new process: no GuidePrefs instance left over from an earlier test in this JVM */
    @Before
    public void newProcess() {
        GuidePrefs.getInstance(RuntimeEnvironment.getApplication()).reset();
    }

    @Test
    public void resultsShowTitleRowsLoadMoreToTheEndAndRefresh() {
        Activity result = search("手机");
        ListView list = (ListView) result.findViewById(android.R.id.list);
        // The title gives the full count, 12, though the first page holds only 10 rows.
        assertEquals("“手机”共12个结果", title(result));
        assertTrue(AppDriver.texts(list).containsAll(List.of("Nova N5 智能手机", "￥1759", "极速电器", "(12条以上评论)",
                "Lumen L3 智能手机 8GB", "￥999", "星河数码", "(56条评论)")));

        // load more from offset 10 until all 12 show, then no more
        assertEquals(List.of("点击加载更多"), AppDriver.texts(footer(list)));
        AppDriver.click(footer(list));
        // 2 + 12 + 1 rows: the second page, asked for from offset pn=10, brings the list to all 12
        // products plus the footer.
        AppDriver.waitFor(() -> list.getAdapter().getCount() == 2 + 12 + 1);
        assertEquals("10", lastSent().get("pn"));
        assertEquals(List.of("已全部加载"), AppDriver.texts(footer(list)));
        // Once "已全部加载" shows, a footer tap sends no request, even after settle.
        int asked = ApiServer.apiRequests().size();
        AppDriver.click(footer(list));
        settle();
        assertEquals(asked, ApiServer.apiRequests().size());

        // pull to refresh: the first page again
        long t = SystemClock.uptimeMillis();
        // One gesture: DOWN at y=100, MOVEs to 130, 300 and 600, then UP at 600, a 500 px pull
        // from the top of the list.
        for (int y : new int[] {100, 130, 300, 600}) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, y == 100 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 600, 0));
        // The refresh replaces the list with the first page, 2 + 10 + 1 rows, asked for with pn=0.
        AppDriver.waitFor(() -> list.getAdapter().getCount() == 2 + 10 + 1);
        assertEquals("0", lastSent().get("pn"));
        assertEquals(List.of("点击加载更多"), AppDriver.texts(footer(list)));

        Activity none = search("冰箱");
        assertEquals(View.VISIBLE, none.findViewById(R.id.product_noresult_view).getVisibility());
        assertEquals(View.GONE, none.findViewById(android.R.id.list).getVisibility());
        assertEquals(none.getString(R.string.product_noresult), title(none));
    }

    /** A load-more that failed: the next tap asks for the same offset again. */
    @Test
    public void failedLoadMoreRetriesTheSameOffset() {
        ListView list = (ListView) search("手机").findViewById(android.R.id.list);
        // The finally block brings the server back even if the click throws, so later tests don't
        // run against a failing API.
        ApiServer.setApiDown(true);
        try {
            AppDriver.click(footer(list));
            settle();
        } finally {
            ApiServer.setApiDown(false);
        }
        // The failed attempt must not have moved the offset: the retry asks for pn=10 again and
        // fills the list to 12.
        AppDriver.click(footer(list));
        AppDriver.waitFor(() -> list.getAdapter().getCount() == 2 + 12 + 1);
        assertEquals("10", lastSent().get("pn"));
    }

    @Test
    public void sortTabsReloadByDefaultPriceUpAndPriceDown() {
        Activity result = search("相机");
        ListView list = (ListView) result.findViewById(android.R.id.list);
        List<Double> ranked = prices(list);
        List<Double> up = new ArrayList<Double>(ranked);
        Collections.sort(up);
        List<Double> down = new ArrayList<Double>(up);
        Collections.reverse(down);
        // The server's order for "相机" must be neither ascending nor descending, or a tab could
        // pass without re-sorting anything.
        assertFalse(ranked.equals(up) || ranked.equals(down));

        for (int tab : new int[] {R.id.filter_priceup_tab, R.id.filter_pricedown_tab, R.id.filter_default_tab}) {
            AppDriver.click(result.findViewById(tab));
            // The list is hidden while a tab reloads, so becoming VISIBLE marks the new order as
            // shown.
            AppDriver.waitFor(() -> list.getVisibility() == View.VISIBLE);
            assertEquals(tab == R.id.filter_priceup_tab ? up : tab == R.id.filter_pricedown_tab ? down : ranked, prices(list));
            assertTrue(result.findViewById(tab).isSelected());
            // Both price tabs send sort_key "11", with sort_type "0" for up and "1" for down; the
            // default tab, clicked last, sends neither and brings back the server's order.
            assertEquals(tab == R.id.filter_default_tab ? null : "11", lastSent().get("sort_key"));
            assertEquals(tab == R.id.filter_priceup_tab ? "0" : tab == R.id.filter_pricedown_tab ? "1" : null,
                    lastSent().get("sort_type"));
        }
    }

    @Test
    public void tipsOverlayShowsOnTheFirstResultsOnlyAndATapDismissesIt() {
        Activity result = search("手机");
        PopupWindow tips = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(tips.isShowing());
        // While the tips popup shows, the right title button (which opens the filter menu) is
        // INVISIBLE, and it returns once a tap closes the popup.
        assertEquals(View.INVISIBLE, result.findViewById(R.id.rightLabel).getVisibility());
        AppDriver.click(tips.getContentView());
        assertFalse(tips.isShowing());
        assertEquals(View.VISIBLE, result.findViewById(R.id.rightLabel).getVisibility());

        search("相机");
        // A second search yields no newer popup: the latest one is still the dismissed one.
        assertSame(tips, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void aFirstPageHoldingEverythingEndsPagingAndALongKeywordIsCutInTheTitle() {
        // Counted before the search, so +1 is the single first-page request; with all 6 rows on
        // it, the footer tap sends nothing.
        int before = ApiServer.apiRequests().size();
        Activity result = search("相机");
        ListView list = (ListView) result.findViewById(android.R.id.list);
        assertEquals("“相机”共6个结果", title(result));
        assertEquals(2 + 6 + 1, list.getAdapter().getCount());
        assertEquals(List.of("已全部加载"), AppDriver.texts(footer(list)));
        AppDriver.click(footer(list));
        settle();
        assertEquals(before + 1, ApiServer.apiRequests().size());

        // Long keywords are cut to their first 7 characters plus "...": "移动电源 10000mAh" becomes
        // "移动电源 10...".
        assertEquals("“移动电源 10...”共1个结果", title(search("移动电源 10000mAh")));
    }
}
