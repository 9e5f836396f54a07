/*
 * Opens the home page from the slide-menu activity's popup by dismissing the menu, logging the
 * menu_home stats event and starting HomepageActivity.
 */
package com.baidu.xf.shopping.activity;

import android.content.Intent;
import android.view.View;

/**
 * Home menu item listener
 */
final class SlideMenuHomeListener implements View.OnClickListener {
    /**
     * Corresponding activity
     */
    final ShoppingSlideMenuActivity activity;

    /**
     * Constructor
     *
     * @param activity Corresponding activity
     */
    SlideMenuHomeListener(ShoppingSlideMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ShoppingSlideMenuActivity.dismissMenu(activity);
        com.baidu.mobstat.StatService.onEvent(activity, "menu_home", "menu_home");
        // Shares the menu_home event name with ShoppingHomeMenuListener, so both menus count as
        // one in stats.
        activity.startActivity(new Intent(activity, HomepageActivity.class));
    }
}
