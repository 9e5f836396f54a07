/*
 * Opens the settings screen from the slide-menu activity's popup: the menu is dismissed, the
 * menu_settings stats event is logged, then SettingsActivity starts.
 */
package com.baidu.xf.shopping.activity;

import android.content.Intent;
import android.view.View;

/**
 * Settings menu item listener
 */
final class SlideMenuSettingsListener implements View.OnClickListener {
    /**
     * Corresponding activity
     */
    final ShoppingSlideMenuActivity activity;

    /**
     * Constructor
     *
     * @param activity Corresponding activity
     */
    SlideMenuSettingsListener(ShoppingSlideMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ShoppingSlideMenuActivity.dismissMenu(activity);
        com.baidu.mobstat.StatService.onEvent(activity, "menu_settings", "menu_settings");
        // Shares the menu_settings event name with ShoppingSettingsMenuListener, so stats count
        // both menus together.
        activity.startActivity(new Intent(activity, SettingsActivity.class));
    }
}
