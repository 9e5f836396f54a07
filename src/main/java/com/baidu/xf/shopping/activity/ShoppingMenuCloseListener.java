/*
 * Closes the menu popup when its close control is clicked by delegating to
 * ShoppingActivity.dismissMenu, with no stats event or navigation, unlike the other menu
 * listeners.
 */
package com.baidu.xf.shopping.activity;

import android.view.View;

/**
 * Menu close listener
 */
final class ShoppingMenuCloseListener implements View.OnClickListener {
    /**
     * Corresponding activity
     */
    final ShoppingActivity activity;

    /**
     * Constructor
     *
     * @param activity Corresponding activity
     */
    ShoppingMenuCloseListener(ShoppingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ShoppingActivity.dismissMenu(activity);
    }
}
