/*
 * Opens the favorites screen from the slide-menu activity's popup: it dismisses the menu, logs the
 * menu_favo stats event, then starts MyFavoritesActivity.
 */
package com.baidu.xf.shopping.activity;

import android.content.Intent;
import android.view.View;

/**
 * Favorites menu item listener
 */
final class SlideMenuFavoriteListener implements View.OnClickListener {
    /**
     * Corresponding activity
     */
    final ShoppingSlideMenuActivity activity;

    /**
     * Constructor
     *
     * @param activity Corresponding activity
     */
    SlideMenuFavoriteListener(ShoppingSlideMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ShoppingSlideMenuActivity.dismissMenu(activity);
        com.baidu.mobstat.StatService.onEvent(activity, "menu_favo", "menu_favo");
        // The same event name as ShoppingFavoriteMenuListener is used, so stats do not tell the
        // two menus apart.
        activity.startActivity(new Intent(activity, MyFavoritesActivity.class));
    }
}
