/*
 * Clears the search history on click: it logs a stats event, empties both the on-screen adapter
 * and the stored history, then hides the list and shows the empty-history view.
 */
package com.baidu.xf.shopping.activity;

import android.view.View;

final class SearchClearHistoryListener implements View.OnClickListener{
    final SearchActivity activity;

    SearchClearHistoryListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        com.baidu.mobstat.StatService.onEvent(activity, "search_clearhis", "search_clearhis");
        activity.historyAdapter.clear();
        activity.historyService.clear();
        activity.noHistoryView.setVisibility(View.VISIBLE);
        activity.historyList.setVisibility(View.INVISIBLE);
    }

}
