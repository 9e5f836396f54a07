/*
 * Tests the sliding filter menu of the results screen against the local API server. The static
 * helpers open the menu, open a panel (category, brand, shop, price), tap list rows and close the
 * menu with Confirm or Cancel. The tests then check the chips in each selected-items container and
 * the parameters of the last api.php request, read through SearchResultJobsTest.lastSent. Confirm
 * must send one new request and wait for the loading view to hide. Cancel must send none and drop
 * the choices made since the menu opened. The search, settle and title helpers also come from
 * SearchResultJobsTest.
 */
package com.baidu.xf.shopping.activity.filter;

import static com.baidu.xf.shopping.activity.filter.SearchResultJobsTest.lastSent;
import static com.baidu.xf.shopping.activity.filter.SearchResultJobsTest.search;
import static com.baidu.xf.shopping.activity.filter.SearchResultJobsTest.settle;
import static com.baidu.xf.shopping.activity.filter.SearchResultJobsTest.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.baidu.xf.shopping.AppDriver;
import com.baidu.xf.shopping.R;
import com.baidu.xf.shopping.activity.SearchResultMenuActivity;
import com.baidu.xf.shopping.adapter.FilterChild;
import com.baidu.xf.shopping.adapter.FilterExpandableAdapter;
import com.baidu.xf.shopping.bean.Tag;

import java.util.List;

import localapi.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The filter menu of the results screen, answered by the local API server. */
@RunWith(RobolectricTestRunner.class)
public class FilterJobsTest {

    /** Opens the filter menu with the right title button */
    static void openMenu(Activity result) {
        // The title bar's right button opens the menu; the wait checks for null first because the
        // category header may not be inflated when the click returns.
        AppDriver.click(result.findViewById(R.id.rightLabel));
        AppDriver.waitFor(() -> result.findViewById(R.id.cate_title_container) != null
                && result.findViewById(R.id.cate_title_container).isShown());
    }

    /** Taps the row at the position of a list in the menu, after opening its panel */
    static void tap(Activity result, int panel, int list, int position) {
        // A panel of 0 means "tap in the panel already open"; generated resource ids are never 0.
        if (panel != 0) {
            AppDriver.click(result.findViewById(panel));
        }
        ListView view = (ListView) result.findViewById(list);
        // getChildAt(position) is the row only while the list is scrolled to the top, because
        // child indexes count from the first visible row; a row off screen gives a null view.
        view.performItemClick(view.getChildAt(position), position, view.getItemIdAtPosition(position));
        // idle(0) runs the messages the click posted, so selected chips are updated before the
        // caller reads them.
        AppDriver.idle(0);
    }

    /** Taps the Confirm (right) or Cancel (left) button of the menu */
    static void close(Activity result, int button) {
        // The search is scoped to slide_menu_frame because rightLabel is also the id of the title
        // bar's button that opens the menu.
        AppDriver.click(result.findViewById(R.id.slide_menu_frame).findViewById(button));
    }

    static void confirmAndWait(Activity result) {
        // The count is taken before the click, and the wait needs both a new request and the
        // hidden loading view, so assertions see the reloaded list and not the old one.
        int before = ApiServer.apiRequests().size();
        close(result, R.id.rightLabel);
        AppDriver.waitFor(() -> ApiServer.apiRequests().size() > before
                && result.findViewById(R.id.product_loading_view).getVisibility() == View.GONE);
    }

    /** Expands the first category (手机), waiting for its sub-categories */
    static ExpandableListView expandPhones(Activity result) {
        // Category row 0 is "全部分类" and row 1 the "手机" group; before expanding, the list holds 3
        // group rows, so more than 3 means its children have arrived (6 rows in the next test).
        tap(result, R.id.cate_title_container, R.id.cate_list, 1);
        ExpandableListView categories = (ExpandableListView) result.findViewById(R.id.cate_list);
        AppDriver.waitFor(() -> categories.getCount() > 3);
        return categories;
    }

    @Test
    public void filterMenuNarrowsTheResultsOnConfirmAndCancelChangesNothing() {
        Activity result = search("手机");
        openMenu(result);
        ExpandableListView categories = expandPhones(result);
        // Expanding a group fetches its children, sending the group's id as cate1.
        assertEquals("12", lastSent().get("cate1"));
        assertEquals(List.of("全部分类", "手机", "全部手机", "智能手机", "老人手机", "数码配件"), AppDriver.texts(categories));
        // Row 3 of the six listed above is "智能手机", shown as the only category chip.
        tap(result, 0, R.id.cate_list, 3);
        assertEquals(List.of("智能手机"), AppDriver.texts(result.findViewById(R.id.cate_selected_items_container)));
        tap(result, R.id.brand_title_container, R.id.brand_list, 0);
        assertEquals(List.of("Nova"), AppDriver.texts(result.findViewById(R.id.brand_selected_items_container)));
        AppDriver.click(result.findViewById(R.id.shop_title_container));
        assertEquals(8, ((ListView) result.findViewById(R.id.shop_list)).getCount());

        // the price bar: the upper thumb dragged to the middle
        AppDriver.click(result.findViewById(R.id.price_title_container));
        AppDriver.idle(100);
        ViewGroup priceView = (ViewGroup) result.findViewById(R.id.price_view);
        View bar = priceView.getChildAt(0);
        // Aims the DOWN at the upper thumb near the bar's right end, two thumb widths in; with a
        // 480 px bar and a 40 px thumb bitmap that is x = 400.
        float x = bar.getWidth() - 2 * BitmapFactory.decodeResource(result.getResources(), R.drawable.seek_thumb).getWidth();
        // All three events share one timestamp; the drag is DOWN on the thumb, MOVE to the bar's
        // middle, UP there.
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, bar.getWidth() / 2f, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, bar.getWidth() / 2f, bar.getHeight() / 2f, 0));
        String range = AppDriver.texts(result.findViewById(R.id.price_selected_items_container)).get(0);
        // Only the upper thumb moved, so the lower end of the range stays at 79.
        assertTrue(range, range.startsWith("79~"));

        confirmAndWait(result);
        assertFalse(((SearchResultMenuActivity) result).getSlidingMenu().isMenuShowing());
        // On confirm, 智能手机 goes out as cate2 1201, the brand by name, and the price range with '~'
        // turned into '_', e.g. "79~1500" becomes "79_1500".
        assertEquals("1201", lastSent().get("cate2"));
        assertEquals("Nova", lastSent().get("shop_brand"));
        assertEquals(range.replace('~', '_'), lastSent().get("shop_price"));
        assertEquals("“手机”共1个结果", title(result));
        assertTrue(AppDriver.texts(result.findViewById(android.R.id.list)).contains("Nova N3 智能手机 4GB"));

        // reopened, the price bar has its upper thumb back where it was left: a tap there keeps the range
        openMenu(result);
        AppDriver.click(result.findViewById(R.id.price_title_container));
        AppDriver.idle(100);
        priceView = (ViewGroup) result.findViewById(R.id.price_view);
        // The reopened price view is read through its last child, where the restored bar sits;
        // DOWN and UP in its middle with no MOVE must leave the range as it was.
        View restored = priceView.getChildAt(priceView.getChildCount() - 1);
        restored.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, restored.getWidth() / 2f, restored.getHeight() / 2f, 0));
        restored.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, restored.getWidth() / 2f, restored.getHeight() / 2f, 0));
        assertEquals(List.of(range), AppDriver.texts(result.findViewById(R.id.price_selected_items_container)));

        // Back with the menu open closes the menu and stays on the results
        AppDriver.press(result.getWindow().getDecorView(), KeyEvent.KEYCODE_BACK);
        assertFalse(((SearchResultMenuActivity) result).getSlidingMenu().isMenuShowing());
        assertFalse(result.isFinishing());

        // Cancel: another brand tapped, but nothing reloads and the choice is dropped
        int asked = ApiServer.apiRequests().size();
        openMenu(result);
        tap(result, R.id.brand_title_container, R.id.brand_list, 1);
        close(result, R.id.leftLabel);
        settle();
        assertFalse(((SearchResultMenuActivity) result).getSlidingMenu().isMenuShowing());
        assertEquals(asked, ApiServer.apiRequests().size());
        openMenu(result);
        // On reopening, only the confirmed brand shows; brand row 1, tapped before Cancel, is
        // gone.
        assertEquals(List.of("Nova"), AppDriver.texts(result.findViewById(R.id.brand_selected_items_container)));
        assertEquals("“手机”共1个结果", title(result));
    }

    @Test
    public void filterParametersSentFollowTheChoices() {
        Activity result = search("手机");
        openMenu(result);
        expandPhones(result);
        // Row 2 is the group's "全部手机" child, which sends cate1 alone and no cate2.
        tap(result, 0, R.id.cate_list, 2);
        tap(result, R.id.brand_title_container, R.id.brand_list, 0);
        tap(result, 0, R.id.brand_list, 1);
        tap(result, R.id.shop_title_container, R.id.shop_list, 2);
        confirmAndWait(result);
        // a group's "全部" child sends only cate1; brands and shops go by name; no price range chosen
        assertEquals("12", lastSent().get("cate1"));
        assertNull(lastSent().get("cate2"));
        // Brand rows 0 and 1 are both kept and sent comma-joined by name, in row order.
        assertEquals("Nova,Orion", lastSent().get("shop_brand"));
        assertEquals("百货大厅", lastSent().get("shop_store"));
        assertNull(lastSent().get("shop_price"));

        // "全部分类" drops the category; a brand tapped again is no longer sent
        openMenu(result);
        // Row 0 "全部分类" clears the category, and tapping brand row 0 again deselects Nova, leaving
        // Orion alone.
        tap(result, R.id.cate_title_container, R.id.cate_list, 0);
        tap(result, R.id.brand_title_container, R.id.brand_list, 0);
        confirmAndWait(result);
        assertNull(lastSent().get("cate1"));
        assertEquals("Orion", lastSent().get("shop_brand"));
        assertEquals("百货大厅", lastSent().get("shop_store"));
    }

    @Test
    public void aSubCategoryIsSelectedByAnEqualTag() {
        Activity result = search("手机");
        openMenu(result);
        FilterExpandableAdapter adapter = (FilterExpandableAdapter) expandPhones(result).getExpandableListAdapter();
        // Group 1 child 1 is 智能手机 (child 0 is "全部手机"); the FilterChild passed in wraps a new Tag
        // with the same id and name, so the child is matched by equal values, not by the same
        // instance.
        Tag smart = ((FilterChild) adapter.getChild(1, 1)).getData();
        adapter.selectChild(new FilterChild(new Tag(smart.getId(), smart.getName()), false));
        assertTrue(((FilterChild) adapter.getChild(1, 1)).isSelected());
    }

    @Test
    public void aSelectedOptionRowInAHeaderRowsViewShowsNoArrow() {
        Activity result = search("手机");
        openMenu(result);
        ExpandableListView categories = expandPhones(result);
        tap(result, 0, R.id.cate_list, 0);
        FilterExpandableAdapter adapter = (FilterExpandableAdapter) categories.getExpandableListAdapter();
        // Group 1 is a header with convertView null, so its arrow shows; group 0 is then drawn
        // into that same view, so the test also proves a recycled view has its arrow reset to
        // INVISIBLE.
        View header = adapter.getGroupView(1, true, null, categories);
        assertEquals(View.VISIBLE, header.findViewById(R.id.viewMode).getVisibility());
        View option = adapter.getGroupView(0, false, header, categories);
        assertEquals(View.INVISIBLE, option.findViewById(R.id.viewMode).getVisibility());
    }
}
