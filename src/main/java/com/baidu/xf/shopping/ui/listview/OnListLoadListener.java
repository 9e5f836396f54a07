package com.baidu.xf.shopping.ui.listview;

/**
 * PullToRefreshListView 的加载监听器
 */
public interface OnListLoadListener {

    /**
     * 下拉刷新：用户下拉列表头部超过阈值后松开
     */
    void onRefresh();

    /**
     * 加载更多：列表滑到底部或点击了底部的加载更多
     */
    void onLoadMore();
}
