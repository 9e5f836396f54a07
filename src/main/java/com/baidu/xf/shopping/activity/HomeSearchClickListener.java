/*
 * Home screen click handler that opens the search screen by starting an activity for the
 * xf.shopping.intent.SEARCH action, logging no stat event.
 */
package com.baidu.xf.shopping.activity;

import android.content.Intent;
import android.view.View;

final class HomeSearchClickListener implements View.OnClickListener {
    final HomepageActivity activity;

    HomeSearchClickListener(HomepageActivity outerActivity) {
        this.activity = outerActivity;
    }

    @Override
    public void onClick(View v) {
        // 转向到搜索界面
        Intent intent = new Intent("xf.shopping.intent.SEARCH");
        activity.startActivity(intent);
    }

}
