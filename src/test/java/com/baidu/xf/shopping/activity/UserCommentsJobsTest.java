/*
 * Tests the comments screen of a product cluster, opened from its detail screen through
 * ProductDetailJobsTest helpers. The screen has three tabs (all, advantages, shortcomings), each
 * with its own list, tag text and paged loading via a list footer. The helpers rows, loadMoreRows
 * and tags turn the list and tag views into counts and sorted lists, and every test waits for
 * loading or footer text before asserting. ApiServer's down flag and GuidePrefs are shared static
 * state, so they are reset around the tests.
 */
package com.baidu.xf.shopping.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.xf.shopping.AppDriver;
import com.baidu.xf.shopping.GuidePrefs;
import com.baidu.xf.shopping.R;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import localapi.ApiServer;

/**
 * The comments of a cluster, opened from its native detail.
 */
@RunWith(RobolectricTestRunner.class)
public class UserCommentsJobsTest {

    @Before
    public void newProcess() {
        // GuidePrefs is reset before each test because its instance outlives a single test.
        GuidePrefs.getInstance(RuntimeEnvironment.getApplication()).reset();
    }

    @Test
    public void commentsTabsShowTagsCountAndLoadMore() {
        UserCommentsActivity comments = open("Nova");
        ListView all = comments.findViewById(R.id.composite_comment_list);
        assertEquals(View.VISIBLE, all.getVisibility());
        List<String> texts = AppDriver.texts(comments.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("商品评论", "全部评论", "优点", "缺点", "很满意", "屏幕清晰，速度快", "物流很快")));
        // The first page holds 10 rows and one load-more adds 2, for 12 comments in all.
        assertEquals(10, rows(all));
        assertEquals(2, loadMoreRows(all));

        AppDriver.click(comments.advantagesTab);
        AppDriver.waitFor(() -> comments.findViewById(R.id.advantages_comment_list).getVisibility() == View.VISIBLE);
        ListView good = comments.findViewById(R.id.advantages_comment_list);
        assertEquals(View.GONE, all.getVisibility());
        assertEquals(10, rows(good));
        // Both sides are sorted, so the tags are compared regardless of the order they are shown
        // in.
        assertEquals(List.of("屏幕清晰", "外观漂亮", "运行流畅").stream().sorted().toList(), tags(comments));
        assertEquals("相关评论12条", ((TextView) comments.findViewById(R.id.related_comments_count)).getText().toString());

        AppDriver.click(comments.shortcomingsTab);
        AppDriver.waitFor(() -> comments.findViewById(R.id.shortcomings_comment_list).getVisibility() == View.VISIBLE);
        ListView bad = comments.findViewById(R.id.shortcomings_comment_list);
        // The expected list is not sorted here, so it must already be in the order tags() sorts
        // into.
        assertEquals(List.of("发热", "耗电快"), tags(comments));
        assertEquals(10, rows(bad));
        assertEquals(2, loadMoreRows(bad));
        assertTrue(AppDriver.texts(bad).containsAll(List.of("玩游戏发热", "优选商城")));

        // back on a tab loaded to its end: its first page again, and more to load
        AppDriver.click(comments.compositeTab);
        AppDriver.waitFor(() -> all.getVisibility() == View.VISIBLE);
        // Switching back must show only the first page again (10 rows), with the footer able to
        // load the remaining 2.
        assertEquals(10, rows(all));
        assertEquals(2, loadMoreRows(all));
    }

    /** A second tab tapped before the first tab's page arrived: only its own page shows. */
    @Test
    public void quickTabSwitchShowsOnlyTheLastTabsPage() {
        UserCommentsActivity comments = open("Nova");
        // The tabs are clicked directly, without idling, so the second tap comes before the first
        // tab's page can arrive.
        comments.advantagesTab.performClick();
        comments.shortcomingsTab.performClick();
        ListView bad = comments.findViewById(R.id.shortcomings_comment_list);
        AppDriver.waitFor(() -> bad.getVisibility() == View.VISIBLE);
        assertEquals(2, loadMoreRows(bad));
        // After load-more, the last tab holds all 12 comments, and the advantages adapter stays
        // empty, so its late page is never shown.
        assertEquals(12, rows(bad));
        assertEquals(0, comments.advantagesAdapter.getCount());
    }

    /** Exactly one page of comments: the load-more that finds no more ends with all loaded. */
    @Test
    public void loadMoreAfterFullLastPageEndsAllLoaded() {
        UserCommentsActivity comments = open("笔记本");
        ListView all = comments.findViewById(R.id.composite_comment_list);
        assertEquals(10, rows(all));
        // The footer's parent is clicked because footer() returns the text view inside the footer.
        AppDriver.click((View) ProductDetailJobsTest.footer(all).getParent());
        // With exactly 10 comments, the extra request finds nothing, so the footer reads
        // all-loaded and the rows stay at 10.
        AppDriver.waitFor(() -> "已全部加载".equals(ProductDetailJobsTest.footer(all).getText().toString()));
        assertEquals(10, rows(all));
    }

    /** A load-more that failed: the next tap asks for the same page again, so no comment is skipped. */
    @Test
    public void failedLoadMoreRetriesTheSamePage() {
        UserCommentsActivity comments = open("Nova");
        ListView all = comments.findViewById(R.id.composite_comment_list);
        // The down flag is static, so finally restores it even if the wait fails, to keep it from
        // breaking later tests.
        ApiServer.setApiDown(true);
        try {
            // A failed load must set the footer back to its tap-to-load text.
            ProductDetailJobsTest.loadMore(all, () -> "点击加载更多".equals(ProductDetailJobsTest.footer(all).getText().toString()));
        } finally {
            ApiServer.setApiDown(false);
        }
        // Once the server is back, the next load must add the 2 missing rows, proving the failed
        // page was asked for again.
        assertEquals(10, rows(all));
        assertEquals(2, loadMoreRows(all));
    }

    @Test
    public void clusterWithoutCommentsShowsNoCommentsView() {
        UserCommentsActivity comments = open("转换插头");
        assertEquals(View.VISIBLE, comments.findViewById(R.id.no_user_comments_view).getVisibility());
        assertEquals(View.GONE, comments.findViewById(R.id.composite_comment_list).getVisibility());
    }

    /** The comments of the first cluster found for q, opened by the detail's comments button. */
    static UserCommentsActivity open(String q) {
        // Opens the detail at position 2 of the results for q, then taps the detail's comments
        // button.
        ProductDetailActivity detail = ProductDetailJobsTest.openDetail(ProductDetailJobsTest.results(q), 2);
        AppDriver.click(detail.findViewById(R.id.btn_comments));
        UserCommentsActivity comments = (UserCommentsActivity) AppDriver.next();
        // The comments screen loads its first page on its own; the loading view turns GONE once it
        // has arrived.
        AppDriver.waitFor(() -> comments.findViewById(R.id.product_loading_view).getVisibility() == View.GONE);
        return comments;
    }

    static int rows(ListView list) {
        // The adapter count includes header and footer views, so they are subtracted: 10 comments
        // with one footer count 11 and give 10.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Loads the next page by the footer; the rows it added. */
    static int loadMoreRows(ListView list) {
        // Counted before the load, so the return value is only the rows this load added.
        int before = rows(list);
        ProductDetailJobsTest.loadMore(list, () -> rows(list) > before);
        // The footer must read all-loaded afterwards, so this helper fits only a load that brings
        // the last page.
        assertEquals("已全部加载", ProductDetailJobsTest.footer(list).getText().toString());
        return rows(list) - before;
    }

    static List<String> tags(UserCommentsActivity comments) {
        String text = ((TextView) comments.findViewById(R.id.comment_tags)).getText().toString();
        // The tag text is trimmed, split on tab characters and sorted, so callers compare tags
        // without depending on display order.
        return List.of(text.trim().split("\t")).stream().sorted().toList();
    }
}
