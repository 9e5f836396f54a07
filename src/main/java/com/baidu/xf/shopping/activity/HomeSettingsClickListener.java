/*
 * Home screen click handler that logs the home_click_settings stat event and opens the settings
 * screen by starting an activity for the xf.shopping.intent.SETTINGS action.
 */
package com.baidu.xf.shopping.activity;

import android.content.Intent;
import android.view.View;

import com.baidu.mobstat.StatService;

final class HomeSettingsClickListener implements View.OnClickListener {
    final HomepageActivity activity;

    HomeSettingsClickListener(HomepageActivity outerActivity) {
        this.activity = outerActivity;
    }

    @Override
    public void onClick(View v) {
        // 系统设置按钮
        StatService.onEvent(activity, "home_click_settings", "img_btn_setting");
        Intent intent = new Intent("xf.shopping.intent.SETTINGS");
        activity.startActivity(intent);
    }

}
