/*
 * Closes the menu popup of ShoppingSlideMenuActivity through its static dismissMenu helper when
 * clicked; it logs no event and opens no screen, matching ShoppingMenuCloseListener.
 */
package com.baidu.xf.shopping.activity;

import android.view.View;

/**
 * Menu close listener
 */
final class SlideMenuCloseListener implements View.OnClickListener {
    /**
     * Corresponding activity
     */
    final ShoppingSlideMenuActivity activity;

    /**
     * Constructor
     *
     * @param activity Corresponding activity
     */
    SlideMenuCloseListener(ShoppingSlideMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ShoppingSlideMenuActivity.dismissMenu(activity);
    }
}
