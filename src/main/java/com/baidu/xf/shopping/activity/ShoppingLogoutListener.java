package com.baidu.xf.shopping.activity;

import android.view.View;

/**
 * Logout button listener
 */
final class ShoppingLogoutListener implements View.OnClickListener {
    /**
     * Corresponding activity
     */
    final ShoppingActivity activity;

    /**
     * Constructor
     *
     * @param activity Corresponding activity
     */
    ShoppingLogoutListener(ShoppingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The menu is hidden before the quit dialog shows; this listener does not finish the activity itself.
        ShoppingActivity.dismissMenu(activity);
        com.baidu.mobstat.StatService.onEvent(activity, "menu_logout", "menu_logout");
        ShoppingActivity.showQuitDialog(activity);
    }
}
