/*
 * Consumes Menu and Back key events only while the menu popup is showing, dismissing it; every
 * other key, or any key with the popup closed, passes through.
 */
package com.baidu.xf.shopping.activity;

import android.view.KeyEvent;
import android.view.View;

/**
 * Key listener that dismisses the menu popup
 */
final class ShoppingKeyListener implements View.OnKeyListener {
    /**
     * Corresponding activity
     */
    final ShoppingActivity activity;

    /**
     * Constructor
     *
     * @param activity Corresponding activity
     */
    ShoppingKeyListener(ShoppingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        boolean handled = false;
        // The event action is not checked, so whichever event of a press arrives first closes the
        // popup and is consumed; later events see it closed and return false.
        if (keyCode == KeyEvent.KEYCODE_MENU && activity.menuPopup.isShowing() || keyCode
                == KeyEvent.KEYCODE_BACK && activity.menuPopup.isShowing()) {
            activity.menuPopup.dismiss();
            handled = true;
        }
        return handled;
    }
}
