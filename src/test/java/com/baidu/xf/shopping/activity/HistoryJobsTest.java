/*
 * Drives the browsing-history screen with the helpers imported from FavoritesJobsTest, writing
 * visits straight into HistoryItemStoreImpl. The history list has one header row, not two, so row
 * positions are one lower than on favourites, and it shows no count text. The last test seeds both
 * stores, reports a disconnected mobile network, and checks that a tap on either screen leads to
 * NoneNetworkActivity. The test also checks the number each screen passes there.
 */
package com.baidu.xf.shopping.activity;

import static com.baidu.xf.shopping.activity.FavoritesJobsTest.editDeleteAndClear;
import static com.baidu.xf.shopping.activity.FavoritesJobsTest.footer;
import static com.baidu.xf.shopping.activity.FavoritesJobsTest.ids;
import static com.baidu.xf.shopping.activity.FavoritesJobsTest.list;
import static com.baidu.xf.shopping.activity.FavoritesJobsTest.loadMore;
import static com.baidu.xf.shopping.activity.FavoritesJobsTest.opened;
import static com.baidu.xf.shopping.activity.FavoritesJobsTest.pull;
import static com.baidu.xf.shopping.activity.FavoritesJobsTest.seed;
import static com.baidu.xf.shopping.activity.FavoritesJobsTest.shown;
import static com.baidu.xf.shopping.activity.FavoritesJobsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ListView;

import com.baidu.xf.shopping.AppDriver;
import com.baidu.xf.shopping.R;
import com.baidu.xf.shopping.service.ItemStore;
import com.baidu.xf.shopping.service.impl.FavoriteItemStoreImpl;
import com.baidu.xf.shopping.service.impl.HistoryItemStoreImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The browsing history screen as the home screen opens it, over products recorded as the detail
 * screens record them; and both list screens with no network.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryJobsTest {

    /**
     * The intent action that FavoritesJobsTest's confirmation loop also opens.
     */
    static final String HISTORY = "xf.shopping.intent.VIEWHISTORY";

    @Before
    public void touchMode() {
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
    }

    @Test
    public void historyListsNewestFirstPagesRefreshesAndOpens() {
        Activity empty = AppDriver.open(new Intent(HISTORY));
        AppDriver.waitFor(() -> shown(empty, R.id.product_noresult_view));
        ItemStore store = new HistoryItemStoreImpl(RuntimeEnvironment.getApplication());
        // The same 25 products as the favourites test, p25 newest.
        seed(store, 1, 25);

        Activity his = AppDriver.open(new Intent(HISTORY));
        ListView list = list(his);
        AppDriver.waitFor(() -> ids(list).size() == 10);
        assertEquals("p25", ids(list).get(0));
        loadMore(list, 20);
        loadMore(list, 25);
        assertEquals("p1", ids(list).get(24));
        assertEquals("已全部加载", footer(list).getText().toString());

        // p3 viewed again moves to the top
        seed(store, 3, 3);
        // Saving p3 again is expected to move it to the top without adding a row. The pull refresh
        // reloads the first page of 10.
        pull(list);
        AppDriver.waitFor(() -> ids(list).size() == 10 && "p3".equals(ids(list).get(0)));
        // p3 sits first and p25 follows.
        assertEquals("p25", ids(list).get(1));

        // rows follow the list's own header: p3 was viewed on the web detail, p24 on the native one
        assertEquals(".activity.ProductDetailWebViewActivity", opened(his, list, 1).getShortClassName());
        // Position 1 is p3, odd, which opens the web detail. Position 3 is the third product, p24,
        // even, which opens the native detail.
        assertEquals(".activity.ProductDetailActivity", opened(his, list, 3).getShortClassName());
    }

    @Test
    public void editHistoryDeletesCheckedAndClearsAll() {
        seed(new HistoryItemStoreImpl(RuntimeEnvironment.getApplication()), 1, 5);
        Activity his = AppDriver.open(new Intent(HISTORY));
        ListView list = list(his);
        AppDriver.waitFor(() -> ids(list).size() == 5);
        // firstRow is 1 because of the single header. null skips the count check because this
        // screen has no count text.
        editDeleteAndClear(his, list, 1, null);
    }

    @Test
    public void tapWithNoNetworkOpensNoNetworkScreen() {
        Context app = RuntimeEnvironment.getApplication();
        // One product each, p1.
        seed(new FavoriteItemStoreImpl(app), 1, 1);
        seed(new HistoryItemStoreImpl(app), 1, 1);
        // A disconnected mobile network is reported as the active network.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0,
                true, NetworkInfo.State.DISCONNECTED));

        String[] screens = {FavoritesJobsTest.FAVORITES, HISTORY};
        // The single product's position on each screen: 2 behind favourites' headers, 1 behind
        // history's.
        int[] rows = {2, 1};
        for (int i = 0; i < 2; i++) {
            ListView list = list(AppDriver.open(new Intent(screens[i])));
            AppDriver.waitFor(() -> ids(list).size() == 1);
            tap(list, rows[i]);
            Activity none = AppDriver.next();
            assertEquals(NoneNetworkActivity.class, none.getClass());
            // i + 2 expects from = 2 for favourites and 3 for history.
            assertEquals(i + 2, none.getIntent().getIntExtra("from", 0));
        }
    }
}
