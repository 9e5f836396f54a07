/*
 * Home screen click handler that logs the home_click_favo stat event and opens the favorites
 * screen by starting an activity for the xf.shopping.intent.MYFAVORITE action.
 */
package com.baidu.xf.shopping.activity;

import android.content.Intent;
import android.view.View;

import com.baidu.mobstat.StatService;

final class HomeFavoriteClickListener implements View.OnClickListener {
    final HomepageActivity activity;

    HomeFavoriteClickListener(HomepageActivity outerActivity) {
        this.activity = outerActivity;
    }

    @Override
    public void onClick(View v) {
        StatService.onEvent(activity, "home_click_favo", "img_btn_fav");
        Intent intent = new Intent("xf.shopping.intent.MYFAVORITE");
        activity.startActivity(intent);
    }

}
