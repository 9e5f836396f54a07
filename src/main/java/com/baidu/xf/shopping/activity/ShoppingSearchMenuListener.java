/*
 * Opens the search screen from the menu popup by dismissing the menu, logging the menu_search
 * stats event and starting SearchActivity.
 */
package com.baidu.xf.shopping.activity;

import android.content.Intent;
import android.view.View;

/**
 * Search menu item listener
 */
final class ShoppingSearchMenuListener implements View.OnClickListener {
    /**
     * Corresponding activity
     */
    final ShoppingActivity activity;

    /**
     * Constructor
     *
     * @param activity Corresponding activity
     */
    ShoppingSearchMenuListener(ShoppingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ShoppingActivity.dismissMenu(activity);
        com.baidu.mobstat.StatService.onEvent(activity, "menu_search", "menu_search");
        // The current activity keeps running; this listener does not finish it.
        activity.startActivity(new Intent(activity, SearchActivity.class));
    }
}
