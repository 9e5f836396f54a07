/*
 * Drives the native product detail, opened from the search-result screen's list for a query,
 * against the content served to the app. Shared helpers open the results, tap rows by list
 * position counting header rows, open a detail and wait for its bottom bar, page the offer footer,
 * and toggle the favourite title button. The tests check that a visit is recorded in history, the
 * grouped parameter table and its recycled rows, and the confirm-then-open flow for offers without
 * a mobile page. They also cover favourites persisting on both the native and the web detail, the
 * one-time tips overlay, and the no-network redirect.
 */
package com.baidu.xf.shopping.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.xf.shopping.AppDriver;
import com.baidu.xf.shopping.GuidePrefs;
import com.baidu.xf.shopping.R;
import com.baidu.xf.shopping.bean.Product;
import com.baidu.xf.shopping.result.ProductResult;
import com.baidu.xf.shopping.service.impl.FavoriteItemStoreImpl;
import com.baidu.xf.shopping.service.impl.HistoryItemStoreImpl;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The native detail of a cluster, opened from a search result: header, offers, history, parameters,
 * favourite and the tips overlay.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailJobsTest {

    @Before
    public void newProcess() {
        // Guide preferences are reset before each test, so the tips overlay starts as if never
        // seen.
        GuidePrefs.getInstance(RuntimeEnvironment.getApplication()).reset();
    }

    @Test
    public void nativeDetailShowsClusterOffersAndRecordsVisit() {
        // Position 2 is the first result row after two headers. For this query it is the cluster
        // c3001.
        ProductDetailActivity detail = openDetail(results("Nova"), 2);
        List<String> texts = AppDriver.texts(detail.getWindow().getDecorView());
        assertTrue(texts.contains("商品详情"));
        assertTrue(texts.contains("Nova N5 智能手机"));
        // Only the leading part of the specification line is fixed.
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.startsWith("2012年10月 | Android 4.1 | ")));
        assertTrue(texts.contains("屏幕清晰  运行流畅  外观漂亮"));
        assertTrue(texts.contains("耗电快  发热"));
        assertTrue(texts.contains("相同商品(12款)"));
        // The first page shows 10 of the cluster's 12 offers; the footer loads the other 2.
        assertEquals(10, detail.productAdapter.getCount());
        loadMore(detail.findViewById(android.R.id.list), () -> detail.productAdapter.getCount() == 12);
        assertEquals("已全部加载", footer(detail.findViewById(android.R.id.list)).getText().toString());

        // The visit is stored under the cluster id with source 1 and the corp flag, the shape that
        // seed gives native-detail products. It also keeps the raw result JSON.
        Product visit = new HistoryItemStoreImpl(detail).load("c3001");
        assertEquals("Nova N5 智能手机", visit.getTitle());
        assertEquals(1, visit.getSource());
        assertTrue(visit.isCorp());
        assertTrue(visit.getResultJson().contains("\"listNum\":\"12\""));
    }

    @Test
    public void detailParametersShowGroupedTable() {
        ProductDetailActivity detail = openDetail(results("Nova"), 2);
        AppDriver.click(detail.findViewById(R.id.btn_detail_params));
        Activity params = AppDriver.next();
        List<String> texts = AppDriver.texts(params.getWindow().getDecorView());
        assertTrue(texts.contains("规格参数"));
        int group = texts.indexOf("基本参数");
        // The group title and the next four texts must hold two label/value pairs. Fewer than four
        // following texts makes subList throw and fails the test.
        assertTrue(texts.toString(), group >= 0 && texts.subList(group, group + 5).containsAll(List.of("重量:", "140g", "尺寸:", "134x68x9mm")));
        assertTrue(texts.containsAll(List.of("屏幕", "分辨率:", "1280x720", "电池", "容量:", "2000mAh")));
        assertFalse(texts.contains("暂无规格参数"));
    }

    /** One parameter row reused for each group in turn shows only that group's parameters. */
    @Test
    public void recycledParameterRowShowsOnlyItsGroup() {
        ProductDetailActivity detail = openDetail(results("Nova"), 2);
        AppDriver.click(detail.findViewById(R.id.btn_detail_params));
        ListView groups = AppDriver.next().findViewById(R.id.detail_param_list);
        View row = null;
        // Rows are built from last to first, each reusing the previous view as convertView. Each
        // is then compared with a freshly built view.
        for (int i = groups.getAdapter().getCount() - 1; i >= 0; i--) {
            row = groups.getAdapter().getView(i, row, groups);
            assertEquals(AppDriver.texts(groups.getAdapter().getView(i, null, groups)), AppDriver.texts(row));
        }
    }

    /** Two offers without a mobile page tapped in turn: each confirmation opens the offer just tapped. */
    @Test
    public void viewDetailsConfirmOpensTheOfferTappedLast() {
        ProductDetailActivity detail = openDetail(results("Nova"), 2);
        ListView offers = detail.findViewById(android.R.id.list);
        List<ProductResult> noMobilePage = new ArrayList<ProductResult>();
        for (int i = 0; i < detail.productAdapter.getCount(); i++) {
            ProductResult offer = (ProductResult) detail.productAdapter.getItem(i);
            // Only offers with a null or empty mobile URL raise the confirmation.
            if (offer.getMobileUrl() == null || offer.getMobileUrl().isEmpty()) {
                noMobilePage.add(offer);
            }
        }
        // At least two such offers must exist, or subList throws.
        for (ProductResult offer : noMobilePage.subList(0, 2)) {
            // Adding 2 converts an adapter position into a list position past the two headers.
            tap(offers, detail.productAdapter.getPosition(offer) + 2);
            AppDriver.click(ShadowDialog.getLatestDialog().findViewById(R.id.okBtn));
            Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // The started intent must carry the URL of the offer just confirmed, not an earlier
            // one.
            assertEquals(offer.getProductUrl(), web.getStringExtra("url"));
        }
    }

    @Test
    public void favouriteTogglesAndPersistsOnBothDetailScreens() {
        ListView results = results("Nova");
        ProductDetailActivity detail = openDetail(results, 2);
        toggle(detail, "收藏商品成功", "已收藏");
        // The favourite is stored under the cluster id with the corp flag.
        assertTrue(new FavoriteItemStoreImpl(detail).load("c3001").isCorp());
        toggle(detail, "收藏删除成功", "收藏");
        assertEquals(null, new FavoriteItemStoreImpl(detail).load("c3001"));
        toggle(detail, "收藏商品成功", "已收藏");
        // A reopened native detail reads the saved state into its title button.
        assertEquals("已收藏", title(openDetail(results, 2)));

        // Row 4 opens product p1105 on the web detail. Its favourite is stored with source 2.
        tap(results, 4);
        Activity web = AppDriver.next();
        assertEquals("收藏", title(web));
        toggle(web, "收藏商品成功", "已收藏");
        assertEquals(2, new FavoriteItemStoreImpl(web).load("p1105").getSource());
        tap(results, 4);
        Activity again = AppDriver.next();
        assertEquals("已收藏", title(again));
        toggle(again, "收藏删除成功", "收藏");
        // Removal from the web detail deletes the record.
        assertEquals(null, new FavoriteItemStoreImpl(web).load("p1105"));
    }

    @Test
    public void tipsOverlayShowsOnceAndTapDismisses() {
        ListView results = results("Nova");
        ProductDetailActivity first = openDetail(results, 2);
        // The latest popup window is the tips overlay of this first detail.
        PopupWindow tips = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(tips.isShowing());
        // While tips show, the comments button and the title label are hidden.
        assertEquals(View.INVISIBLE, first.btnComments.getVisibility());
        assertEquals(View.INVISIBLE, first.findViewById(R.id.rightLabel).getVisibility());
        AppDriver.click(tips.getContentView());
        assertFalse(tips.isShowing());
        assertEquals(View.VISIBLE, first.btnComments.getVisibility());
        assertEquals(View.VISIBLE, first.btnDetailParams.getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.rightLabel).getVisibility());

        GuidePrefs.getInstance(first).reset();
        // Even after this reset, the second detail must show no overlay: either no new popup
        // exists or the latest one is not showing.
        ProductDetailActivity later = openDetail(results, 2);
        PopupWindow latest = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(latest == tips || !latest.isShowing());
        assertEquals(View.VISIBLE, later.btnComments.getVisibility());
    }

    /** A cluster with no parameters: the parameter screen shows its empty view. */
    @Test
    public void clusterWithoutParametersShowsNoParameterView() {
        // This query's first cluster has 2 offers, no good impressions and no parameters.
        ProductDetailActivity detail = openDetail(results("转换插头"), 2);
        assertEquals("相同商品(2款)", ((TextView) detail.findViewById(R.id.related_products_count)).getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.good_impressions_holder).getVisibility());
        AppDriver.click(detail.findViewById(R.id.btn_detail_params));
        Activity params = AppDriver.next();
        assertEquals(View.VISIBLE, params.findViewById(R.id.no_detail_param_view).getVisibility());
        assertEquals(View.GONE, params.findViewById(android.R.id.list).getVisibility());
    }

    /** Without a network the detail of a search result gives way to the no-network screen. */
    @Test
    public void offlineDetailOpensNoNetworkScreen() {
        ListView results = results("Nova");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        tap(results, 2);
        Activity detail = AppDriver.next();
        // The detail finishes itself after starting the no-network screen.
        AppDriver.waitFor(detail::isFinishing);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.none_networks), ShadowToast.getTextOfLatestToast());
        Intent none = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("xf.shopping.intent.NONENETWORKS", none.getAction());
        assertEquals("Nova", none.getStringExtra("query"));
        // From a search detail, from is 1, and the query is passed on.
        assertEquals(1, none.getIntExtra("from", 0));
    }

    // ---- driving the screens as a user ----

    /** The result list of the search screen's intent for q, once its first page is shown. */
    static ListView results(String q) {
        Activity screen = AppDriver.open(new Intent("xf.shopping.intent.SEARCHRESULT").putExtra("query", q));
        ListView list = (ListView) screen.findViewById(android.R.id.list);
        // The list must be visible and hold more than three positions, headers included, before a
        // row is tapped.
        AppDriver.waitFor(() -> list.getVisibility() == View.VISIBLE && list.getCount() > 3);
        return list;
    }

    /** Taps the row at position (after the pull header and the list's own header). */
    static void tap(ListView list, int position) {
        // Builds a fresh row view and clicks it with the list's own id. idle(0) lets the click's
        // effects run.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
        AppDriver.idle(0);
    }

    /** Taps the cluster row and waits for its detail to show. */
    static ProductDetailActivity openDetail(ListView results, int position) {
        tap(results, position);
        ProductDetailActivity detail = (ProductDetailActivity) AppDriver.next();
        // The bottom bar becomes visible once the detail has loaded.
        AppDriver.waitFor(() -> detail.findViewById(R.id.bottom_bar).getVisibility() == View.VISIBLE);
        return detail;
    }

    static TextView footer(ListView list) {
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
        // The footer is the wrapping adapter's last entry, and its first child holds the caption.
        return (TextView) ((ViewGroup) adapter.getView(adapter.getCount() - 1, null, list)).getChildAt(0);
    }

    /** Taps the "load more" footer and waits until done holds. */
    static void loadMore(ListView list, java.util.function.BooleanSupplier done) {
        // The footer must still offer more, or the call fails at once.
        assertEquals("点击加载更多", footer(list).getText().toString());
        AppDriver.click((View) footer(list).getParent());
        AppDriver.waitFor(done);
    }

    static String title(Activity screen) {
        return ((Button) screen.findViewById(R.id.rightLabel)).getText().toString();
    }

    /** Taps the favourite title button and waits for its toast and new label. */
    static void toggle(Activity screen, String toast, String label) {
        AppDriver.click(screen.findViewById(R.id.rightLabel));
        // The toast is read only after the label changes, so the toggle has completed.
        AppDriver.waitFor(() -> label.equals(title(screen)));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }
}
