/*
 * Connects the list's pull gestures to the fragment. A pull-down refresh reloads the first page
 * from offset 0, and load-more requests the next page.
 */
package com.baidu.xf.shopping.activity.filter;

import com.baidu.xf.shopping.ui.listview.OnListLoadListener;

final class RefreshLoadListener implements OnListLoadListener {
    final SearchResultFragment fragment;

    RefreshLoadListener(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.reloadFirstPage();
    }

    @Override
    public void onLoadMore() {
        fragment.loadMore();
    }
}
