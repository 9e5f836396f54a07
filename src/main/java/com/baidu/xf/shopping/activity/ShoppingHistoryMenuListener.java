/*
 * Opens the view-history screen from the menu popup by dismissing the menu, logging the menu_his
 * stats event and starting ViewHistoryActivity.
 */
package com.baidu.xf.shopping.activity;

import android.content.Intent;
import android.view.View;

/**
 * View history menu item listener
 */
final class ShoppingHistoryMenuListener implements View.OnClickListener {
    /**
     * Corresponding activity
     */
    final ShoppingActivity activity;

    /**
     * Constructor
     *
     * @param activity Corresponding activity
     */
    ShoppingHistoryMenuListener(ShoppingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ShoppingActivity.dismissMenu(activity);
        com.baidu.mobstat.StatService.onEvent(activity, "menu_his", "menu_his");
        // The current activity is not finished, so it stays below the history screen.
        activity.startActivity(new Intent(activity, ViewHistoryActivity.class));
    }
}
