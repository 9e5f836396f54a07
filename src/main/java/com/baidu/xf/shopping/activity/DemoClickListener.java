/*
 * Forwards a click on the bound view to DemoActivity.requestData(), so the activity alone decides
 * what is fetched and how the result is shown.
 */
package com.baidu.xf.shopping.activity;

import android.view.View;

/**
 * 点击[Click]按钮的监听函数
 */
final class DemoClickListener implements View.OnClickListener {
    /**
     * DemoActivity容器
     */
    final DemoActivity activity;

    /**
     * 构造函数
     *
     * @param activity DemoActivity容器
     */
    DemoClickListener(DemoActivity activity) {
        this.activity = activity;
    }

    /**
     * 点击[Click]的回调函数
     */
    @Override
    public final void onClick(View view) {
        activity.requestData();
    }
}
