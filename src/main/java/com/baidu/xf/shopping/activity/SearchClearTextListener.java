package com.baidu.xf.shopping.activity;

import android.view.View;

/**
 * Listener for SearchActivity
 * This listener is used to clear text of search box
 */
final class SearchClearTextListener implements View.OnClickListener {
    /**
     * Corresponding Activity
     */
    final SearchActivity activity;

    /**
     * Constructor
     *
     * @param activity Corresponding activity
     */
    SearchClearTextListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        com.baidu.mobstat.StatService.onEvent(activity, "search_cleartxt", "search_cleartxt");
        // Refocus so typing can resume at once.
        activity.searchInput.setText("");
        activity.searchInput.requestFocus();
        // INVISIBLE, not GONE, keeps the button's space so the input box does not resize.
        activity.clearButton.setVisibility(View.INVISIBLE);
    }
}
