package com.baidu.xf.shopping.activity;

import com.baidu.xf.shopping.ui.titlebar.LeftClickCallback;

/**
 * Click back button listener, closes the page
 */
final class UserCommentsBackListener implements LeftClickCallback {
    /**
     * Corresponding activity
     */
    final UserCommentsActivity activity;

    /**
     * Constructor
     *
     * @param activity Corresponding activity
     */
    UserCommentsBackListener(UserCommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLeftClick() {
        // Only closes the page; nothing is saved or confirmed here.
        activity.finish();
    }
}
