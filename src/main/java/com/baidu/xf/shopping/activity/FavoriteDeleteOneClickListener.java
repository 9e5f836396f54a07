package com.baidu.xf.shopping.activity;

import android.view.View;

import com.baidu.mobstat.StatService;

final class FavoriteDeleteOneClickListener implements View.OnClickListener {
    final MyFavoritesActivity activity;

    FavoriteDeleteOneClickListener(MyFavoritesActivity outerActivity) {
        this.activity = outerActivity;
    }

    @Override
    public void onClick(View v) {
        // A click with nothing selected is ignored. deleteSelectedFavorites runs only when the
        // selection count is above zero.
        if (activity.countSelected() > 0) {
            StatService.onEvent(activity, "favo_delone", "favo_delone");
            MyFavoritesActivity.deleteSelectedFavorites(activity);
        }
    }

}
