/*
 * Drives the favourites screen, opened by its intent action, over products written straight into
 * FavoriteItemStoreImpl. The static helpers here are also imported by HistoryJobsTest, so their
 * assumptions affect both screens. Those assumptions are pages of 10 rows, a footer that is the
 * adapter's last entry, and header rows counted in list positions. Each test seeds the store,
 * opens the screen, waits for rows, and then acts through row taps, footer clicks, raw touch
 * events and the shared confirm dialog. Every effect that lands after the triggering call is
 * awaited with AppDriver.waitFor.
 */
package com.baidu.xf.shopping.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.xf.shopping.AppDriver;
import com.baidu.xf.shopping.R;
import com.baidu.xf.shopping.bean.Product;
import com.baidu.xf.shopping.service.ItemStore;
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
import org.robolectric.shadows.ShadowInstrumentation;

/**
 * The favourites screen as the home screen opens it, over products saved as the detail screens save them.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoritesJobsTest {

    /**
     * HistoryJobsTest also uses this action when it loops over both list screens.
     */
    static final String FAVORITES = "xf.shopping.intent.MYFAVORITE";

    /** A user's finger puts the screens in touch mode. */
    @Before
    public void touchMode() {
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
    }

    @Test
    public void favouritesListPagesRefreshesAndOpens() {
        // The first open happens before any seeding, to check the empty view. The store belongs to
        // the application, so later saves reach the second open.
        Activity empty = AppDriver.open(new Intent(FAVORITES));
        AppDriver.waitFor(() -> shown(empty, R.id.product_noresult_view));
        ItemStore store = new FavoriteItemStoreImpl(RuntimeEnvironment.getApplication());
        // p1 is saved first and p25 last, so p25 is the newest.
        seed(store, 1, 25);

        Activity fav = AppDriver.open(new Intent(FAVORITES));
        ListView list = list(fav);
        // ids counts only Product rows, so the headers and the footer do not affect the size of
        // 10.
        AppDriver.waitFor(() -> ids(list).size() == 10);
        assertTrue(AppDriver.texts(fav.getWindow().getDecorView()).contains("共收藏25件商品"));
        assertEquals("p25", ids(list).get(0));
        // Pages of 10 grow the list from 10 to 20 to 25. The last page is partial, after which the
        // footer reports everything loaded.
        loadMore(list, 20);
        loadMore(list, 25);
        // Index 24 is the 25th row, the oldest product.
        assertEquals("p1", ids(list).get(24));
        assertEquals("已全部加载", footer(list).getText().toString());

        // p26 becomes the newest entry. The pull refresh is expected to reload only the first page
        // of 10, topped by p26, and the count text to reach 26.
        seed(store, 26, 26);
        pull(list);
        AppDriver.waitFor(() -> ids(list).size() == 10 && "p26".equals(ids(list).get(0)));
        assertTrue(AppDriver.texts(fav.getWindow().getDecorView()).contains("共收藏26件商品"));

        // p26 (even) was saved from the native detail, p25 from the web detail; rows follow two headers
        assertEquals(".activity.ProductDetailActivity", opened(fav, list, 2).getShortClassName());
        // Position 3 is the second product, p25. It is odd, with source 2, so it opens the web
        // detail.
        assertEquals(".activity.ProductDetailWebViewActivity", opened(fav, list, 3).getShortClassName());
    }

    @Test
    public void editFavouritesDeletesCheckedAndClearsAll() {
        // Newest first, the list reads p5, p4, p3, p2, p1.
        seed(new FavoriteItemStoreImpl(RuntimeEnvironment.getApplication()), 1, 5);
        MyFavoritesActivity fav = (MyFavoritesActivity) AppDriver.open(new Intent(FAVORITES));
        ListView list = list(fav);
        AppDriver.waitFor(() -> ids(list).size() == 5);
        // Two header rows precede the first product, hence row 2. The count text should drop from
        // 5 to 3.
        editDeleteAndClear(fav, list, 2, "共收藏3件商品");
    }

    /** Both screens share one confirm dialog between "open this row?" and "clear all?": each must ask its own question. */
    @Test
    public void rowAndClearAllConfirmationsAskTheirOwnQuestion() {
        // Only a URL and source 2 are set, with no mobile URL. Tapping this row is expected to ask
        // the view-details question before opening.
        Product noMobilePage = new Product();
        noMobilePage.setDataId("w1");
        noMobilePage.setUrl("http://www.shop.example/w1");
        noMobilePage.setSource(2);
        // Saving to both stores gives each screen in the loop exactly one row.
        new FavoriteItemStoreImpl(RuntimeEnvironment.getApplication()).save(noMobilePage);
        new HistoryItemStoreImpl(RuntimeEnvironment.getApplication()).save(noMobilePage);
        String[] screens = {FAVORITES, HistoryJobsTest.HISTORY};
        int[] clearAll = {R.string.confirm_del_all_favo, R.string.confirm_del_all_history};
        // i = 0 is favourites and i = 1 is history. 2 - i is then the position of the single
        // product: 2 behind favourites' two headers, 1 behind history's one.
        for (int i = 0; i < 2; i++) {
            Activity screen = AppDriver.open(new Intent(screens[i]));
            ListView list = list(screen);
            AppDriver.waitFor(() -> ids(list).size() == 1);
            View edit = screen.findViewById(R.id.rightLabel);
            // In edit mode, the left label acts as clear all.
            AppDriver.click(edit);
            AppDriver.click(screen.findViewById(R.id.leftLabel));
            // Clear all is asked and cancelled first, so the dialog last held that question when
            // the row tap follows.
            assertEquals(screen.getString(clearAll[i]), question());
            AppDriver.click(ShadowDialog.getLatestDialog().findViewById(R.id.cancelBtn));
            // Leaving edit mode makes the next tap open the row instead of checking it.
            AppDriver.click(edit);
            tap(list, 2 - i);
            assertEquals(screen.getString(R.string.confirm_view_details), question());
            AppDriver.click(ShadowDialog.getLatestDialog().findViewById(R.id.okBtn));
            // Confirming starts the web detail, found through the next started intent.
            assertEquals(".activity.ProductDetailWebViewActivity", shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().resolveActivity(screen.getPackageManager()).getShortClassName());
            // The dialog was last used for the row, so clear all must switch the message back
            // before confirming.
            AppDriver.click(edit);
            AppDriver.click(screen.findViewById(R.id.leftLabel));
            assertEquals(screen.getString(clearAll[i]), question());
            AppDriver.click(ShadowDialog.getLatestDialog().findViewById(R.id.okBtn));
            AppDriver.waitFor(() -> shown(screen, R.id.product_noresult_view));
        }
    }

    private static String question() {
        // The question is read from the message view of the most recent dialog.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString();
    }

    /** 编辑, check two rows, 删除(2), then 编辑/完成, then 编辑, 清除全部 and confirm: the empty view. */
    static void editDeleteAndClear(Activity screen, ListView list, int firstRow, String countAfter) {
        // The right label toggles between the edit and done captions. The delete button's caption
        // carries the number of checked rows.
        Button edit = (Button) screen.findViewById(R.id.rightLabel);
        Button delete = (Button) screen.findViewById(R.id.deleteBtn);
        AppDriver.click(edit);
        assertEquals("完成", edit.getText().toString());
        // row builds a fresh view, so the checkbox shows the state edit mode gives new rows.
        assertEquals(View.VISIBLE, row(list, firstRow).findViewById(R.id.checkbox).getVisibility());
        // firstRow + 1 and firstRow + 3 are the second and fourth products, p4 and p2 for seeds
        // 1..5. That leaves p5, p3, p1.
        tap(list, firstRow + 1);
        tap(list, firstRow + 3);
        assertEquals("删除(2)", delete.getText().toString());
        AppDriver.click(delete);
        AppDriver.waitFor(() -> ids(list).size() == 3);
        assertEquals(List.of("p5", "p3", "p1"), ids(list));
        // A delete also leaves edit mode.
        assertEquals("编辑", edit.getText().toString());
        if (countAfter != null) {
            assertTrue(AppDriver.texts(screen.getWindow().getDecorView()).contains(countAfter));
        }

        // Entering edit and pressing done with nothing checked must hide the delete bar and the
        // checkboxes again.
        AppDriver.click(edit);
        AppDriver.click(edit);
        assertEquals("编辑", edit.getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.deleteBtnCon).getVisibility());
        assertEquals(View.GONE, row(list, firstRow).findViewById(R.id.checkbox).getVisibility());

        // Edit mode, clear all, then confirmation.
        AppDriver.click(edit);
        AppDriver.click(screen.findViewById(R.id.leftLabel));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        AppDriver.click(ShadowDialog.getLatestDialog().findViewById(R.id.okBtn));
        AppDriver.waitFor(() -> shown(screen, R.id.product_noresult_view));
        // The list view itself is hidden, not merely emptied.
        assertEquals(View.GONE, list.getVisibility());
    }

    /** Products p{from}..p{to}, saved oldest first; odd ones as the web detail saves them, even ones as the native. */
    static void seed(ItemStore store, int from, int to) {
        // The range is inclusive: from == to saves one product.
        for (int i = from; i <= to; i++) {
            Product p = new Product();
            p.setDataId("p" + i);
            p.setTitle("商品" + i);
            p.setDescription("商品" + i);
            p.setImagePath("http://img.example/p" + i + ".jpg");
            p.setPrice(100 + i);
            p.setSeller("星河数码");
            // Odd ids get web and mobile URLs and source 2. Even ids get the corp flag and source
            // 1. The open assertions expect odd rows to reach the web detail and even rows the
            // native one.
            if (i % 2 == 1) {
                p.setUrl("http://www.shop.example/p" + i);
                p.setMobileUrl("http://m.shop.example/p" + i);
                p.setSource(2);
            } else {
                p.setCorp(true);
                p.setSource(1);
            }
            store.save(p);
            // The pause spaces successive saves in time, which the newest-first assertions rely
            // on. An interrupt fails the test.
            try { Thread.sleep(2); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
    }

    static ListView list(Activity screen) {
        return (ListView) screen.findViewById(android.R.id.list);
    }

    static boolean shown(Activity screen, int id) {
        // Only VISIBLE counts: INVISIBLE and GONE both give false.
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The data ids of the rows the list shows, top first. */
    static List<String> ids(ListView list) {
        List<String> ids = new ArrayList<String>();
        // Every position is walked, headers and footer included. Their items are not Product, so
        // they are skipped.
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i) instanceof Product) {
                ids.add(((Product) list.getItemAtPosition(i)).getDataId());
            }
        }
        return ids;
    }

    static View row(ListView list, int position) {
        // list.getAdapter() is the wrapping adapter, so position counts headers. No convertView is
        // passed, so the view is built fresh.
        return list.getAdapter().getView(position, null, list);
    }

    static void tap(ListView list, int position) {
        // The row view, position and list id mirror a real tap. idle(0) runs pending main-looper
        // work so the effects are visible on return.
        list.performItemClick(row(list, position), position, list.getItemIdAtPosition(position));
        AppDriver.idle(0);
    }

    /** The component of the screen a tap on the row starts. */
    static android.content.ComponentName opened(Activity screen, ListView list, int position) {
        tap(list, position);
        // getNextStartedActivity consumes the intent, so each call sees the one this tap started.
        // resolveActivity turns an action into a component.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent.resolveActivity(screen.getPackageManager());
    }

    static TextView footer(ListView list) {
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
        // The footer is the adapter's last entry, and its first child holds the caption.
        return (TextView) ((ViewGroup) adapter.getView(adapter.getCount() - 1, null, list)).getChildAt(0);
    }

    /** Taps the "load more" footer as the user sees it and waits for the list to hold rows rows. */
    static void loadMore(ListView list, int rows) {
        TextView footer = footer(list);
        // A footer already showing the all-loaded text fails here rather than leaving waitFor
        // polling.
        assertEquals(View.VISIBLE, footer.getVisibility());
        assertEquals("点击加载更多", footer.getText().toString());
        // The click goes to the footer's container, the view that handles it, not to the caption.
        AppDriver.click((View) footer.getParent());
        AppDriver.waitFor(() -> ids(list).size() == rows);
    }

    /** Pulls the list down from the top past the refresh threshold and lets go. */
    static void pull(ListView list) {
        // All three events share down time t. Dragging from y 10 to y 400 moves 390 px, which the
        // test expects to pass the refresh threshold.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 400, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 400, 0));
    }
}
