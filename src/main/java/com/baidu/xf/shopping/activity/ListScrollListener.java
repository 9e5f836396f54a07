/*
 * Scroll listener for ListPagerActivity that asks the activity for the next page when the scroll
 * state changes while the last item is visible; onScroll does nothing.
 */
package com.baidu.xf.shopping.activity;

import android.widget.AbsListView;

final class ListScrollListener implements AbsListView.OnScrollListener {
    final ListPagerActivity activity;

    ListScrollListener(ListPagerActivity outerActivity) {
        this.activity = outerActivity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // With 20 items, a last visible position of 19 triggers loading.
        if (view.getLastVisiblePosition() == view.getCount() - 1) {
            // 加载下一页数据
            activity.loadNextPage();
        }
    }

}
