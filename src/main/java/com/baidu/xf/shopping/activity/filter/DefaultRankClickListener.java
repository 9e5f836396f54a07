/*
 * Switches the results to default order when its tab is clicked. It logs a stats event, marks the
 * default tab selected at text size 18 and the two price tabs unselected at 16, then asks the
 * fragment to re-sort.
 */
package com.baidu.xf.shopping.activity.filter;

import android.view.View;

import com.baidu.mobstat.StatService;

final class DefaultRankClickListener implements View.OnClickListener {
    final SearchResultFragment fragment;

    DefaultRankClickListener(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        StatService.onEvent(fragment.activity, "result_rank_default", "result_rank_default");
        fragment.defaultTab.setSelected(true);
        fragment.defaultTab.setTextSize(18);
        fragment.priceUpTab.setSelected(false);
        fragment.priceUpTab.setTextSize(16);
        fragment.priceDownTab.setSelected(false);
        fragment.priceDownTab.setTextSize(16);
        fragment.sortByDefault();
    }
}
