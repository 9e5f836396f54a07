/*
 * Shows the search results in the content frame after the sliding menu closes, and logs a
 * statistics event for it; whether it acts depends on menuOpen, which
 * SearchResultMenuOpenedListener clears.
 */
package com.baidu.xf.shopping.activity;

import com.baidu.xf.shopping.R;
import com.baidu.xf.shopping.activity.filter.SearchResultFragment;
import com.slidingmenu.lib.SlidingMenu;

/**
 * SlidingMenu事件监听，在内容区显示SearchResultFragment
 */
final class SearchResultMenuClosedListener implements SlidingMenu.OnClosedListener {
    /** 当前的上下文 */
    final SearchResultMenuActivity activity;

    /**
     * 构造函数
     * @param activity 当前上下文
     */
    SearchResultMenuClosedListener(SearchResultMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClosed() {
        // Acts only while activity.menuOpen is set, otherwise the callback does nothing. Each time
        // a new SearchResultFragment goes into slide_content_frame.
        if (activity.menuOpen) {
            // Reports the event "result_filter", with the same label, through StatService before
            // the fragment swap.
            com.baidu.mobstat.StatService.onEvent(activity, "result_filter", "result_filter");
            // commit only schedules the transaction, so the new fragment appears on a later
            // main-thread pass.
            activity.getSupportFragmentManager().beginTransaction().replace(R.id.slide_content_frame, new SearchResultFragment()).commit();
        }
    }
}
