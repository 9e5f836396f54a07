package com.baidu.xf.shopping.activity;

import android.view.View;

/**
 * Logout button listener
 */
final class SlideMenuLogoutListener implements View.OnClickListener {
    /**
     * Corresponding activity
     */
    final ShoppingSlideMenuActivity activity;

    /**
     * Constructor
     *
     * @param activity Corresponding activity
     */
    SlideMenuLogoutListener(ShoppingSlideMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The menu is hidden before the quit dialog; this listener does not finish the activity
        // itself.
        ShoppingSlideMenuActivity.dismissMenu(activity);
        com.baidu.mobstat.StatService.onEvent(activity, "menu_logout", "menu_logout");
        ShoppingSlideMenuActivity.showQuitDialog(activity);
    }
}
