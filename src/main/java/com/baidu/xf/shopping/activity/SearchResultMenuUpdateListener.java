package com.baidu.xf.shopping.activity;

import com.baidu.xf.shopping.ui.titlebar.RightClickCallback;

/**
 * 标题栏右侧按钮点击监听
 */
final class SearchResultMenuUpdateListener implements RightClickCallback{
    /** 当前的上下文 */
    final SearchResultMenuActivity activity;

    /**
     * 构造函数
     * @param activity 当前的上下文
     */
    SearchResultMenuUpdateListener(SearchResultMenuActivity activity) {
        this.activity = activity;
    }

    /**
     * The right title-bar button does nothing beyond calling activity.getSlidingMenu().toggle().
     */
    @Override
    public final void onRightClick() {
        activity.getSlidingMenu().toggle();
    }
}
