/*
 * Paging listener for the composite comments list: refresh does nothing, and load-more delegates
 * to UserCommentsActivity.requestNextPage, so the listener keeps no state besides the activity.
 */
package com.baidu.xf.shopping.activity;

import com.baidu.xf.shopping.ui.listview.OnListLoadListener;

/**
 * Load listener for the comments list
 */
final class UserCommentsCompositeLoadListener implements OnListLoadListener {
    /**
     * Corresponding activity
     */
    final UserCommentsActivity activity;

    /**
     * Constructor
     *
     * @param activity Corresponding activity
     */
    UserCommentsCompositeLoadListener(UserCommentsActivity activity) {
        this.activity = activity;
    }

    /**
     * Pull-down refresh is ignored; only load-more does work.
     */
    @Override
    public final void onRefresh() {
    }

    @Override
    public final void onLoadMore() {
        // Each load-more asks the activity for its next page. All three load listeners behave the
        // same.
        activity.requestNextPage();
    }
}
