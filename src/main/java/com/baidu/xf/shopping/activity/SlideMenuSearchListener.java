/*
 * Opens the search screen from the slide-menu activity's popup by dismissing the menu, logging the
 * menu_search stats event and starting SearchActivity.
 */
package com.baidu.xf.shopping.activity;

import android.content.Intent;
import android.view.View;

/**
 * Search menu item listener
 */
final class SlideMenuSearchListener implements View.OnClickListener {
    /**
     * Corresponding activity
     */
    final ShoppingSlideMenuActivity activity;

    /**
     * Constructor
     *
     * @param activity Corresponding activity
     */
    SlideMenuSearchListener(ShoppingSlideMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ShoppingSlideMenuActivity.dismissMenu(activity);
        com.baidu.mobstat.StatService.onEvent(activity, "menu_search", "menu_search");
        // The current activity is not finished, so it remains below the search screen.
        activity.startActivity(new Intent(activity, SearchActivity.class));
    }
}
