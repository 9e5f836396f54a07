package com.baidu.xf.shopping.activity;

import com.baidu.xf.shopping.ui.listview.OnListLoadListener;

/**
 * Load more when load listener triggered
 */
final class ProductListLoadListener implements OnListLoadListener {
    /**
     * 当前上下文
     */
    final ProductListActivity activity;

    /**
     * 构造函数
     *
     * @param activity 当前上下文
     */
    ProductListLoadListener(ProductListActivity activity) {
        this.activity = activity;
    }

    /**
     * 刷新监听
     */
    @Override
    public final void onRefresh() {
        // Pull-down refresh reloads through loadData().
        activity.loadData();
    }

    /**
     * 上拉加载监听
     */
    @Override
    public final void onLoadMore() {
        // Load-more asks for the next page; it does not go through loadData().
        activity.loadNextPage();
    }
}
