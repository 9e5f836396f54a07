/*
 * Handles the title bar's left button on the search-result screen by reopening the search screen
 * with the current keyword and finishing the result screen.
 */
package com.baidu.xf.shopping.activity;

import android.content.Intent;

import com.baidu.xf.shopping.ui.titlebar.LeftClickCallback;

/**
 * 点击返回按钮，返回搜索页面
 */
final class SearchResultBackListener implements LeftClickCallback {
    /** 当前的上下文 */
    final SearchResultMenuActivity activity;

    /**
     * 构造函数
     * @param activity 当前上下文
     */
    SearchResultBackListener(SearchResultMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLeftClick() {
        com.baidu.mobstat.StatService.onEvent(activity, "result_back", "result_back");
        Intent intent = new Intent("xf.shopping.intent.SEARCH");
        // The keyword is passed under the key q, unlike the query key that the search listeners
        // use when they open result screens.
        intent.putExtra("q", activity.searchParams.getKeyword());
        activity.startActivity(intent);
        activity.finish();
    }
}
