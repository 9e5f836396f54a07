package com.baidu.xf.shopping.activity;

import android.view.inputmethod.InputMethodManager;

/**
 * Time task to show user input panel
 */
final class ShowSoftInputTask implements Runnable {
    /**
     * Corresponding activity
     */
    final SearchActivity activity;
    /**
     * InputMethodManager to invoke input panel
     */
    final InputMethodManager inputManager;

    /**
     * @param activity     Corresponding activity
     * @param inputManager InputMethodManager to invoke input panel
     */
    ShowSoftInputTask(SearchActivity activity, InputMethodManager inputManager) {
        this.activity = activity;
        this.inputManager = inputManager;
    }

    /**
     * As a Runnable it can be posted and run later. Flag 0 asks for the panel without
     * SHOW_IMPLICIT or SHOW_FORCED.
     */
    @Override
    public final void run() {
        inputManager.showSoftInput(activity.searchInput, 0);
    }
}
