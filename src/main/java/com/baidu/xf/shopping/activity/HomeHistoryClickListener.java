/*
 * Home screen click handler that logs the home_click_history stat event and opens the history
 * screen by starting an activity for the xf.shopping.intent.VIEWHISTORY action.
 */
package com.baidu.xf.shopping.activity;

import android.content.Intent;
import android.view.View;

import com.baidu.mobstat.StatService;

final class HomeHistoryClickListener implements View.OnClickListener {
    final HomepageActivity activity;

    HomeHistoryClickListener(HomepageActivity outerActivity) {
        this.activity = outerActivity;
    }

    @Override
    public void onClick(View v) {
        StatService.onEvent(activity, "home_click_history", "img_btn_his");
        Intent intent = new Intent("xf.shopping.intent.VIEWHISTORY");
        activity.startActivity(intent);
    }

}
