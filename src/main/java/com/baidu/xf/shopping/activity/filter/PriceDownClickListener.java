/*
 * Switches the results to descending price order. It logs a stats event, highlights the price-down
 * tab at text size 18, resets the other two tabs to unselected at 16, then has the fragment
 * re-sort with sort type 11.
 */
package com.baidu.xf.shopping.activity.filter;

import android.view.View;

import com.baidu.mobstat.StatService;

final class PriceDownClickListener implements View.OnClickListener {
    final SearchResultFragment fragment;

    PriceDownClickListener(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        StatService.onEvent(fragment.activity, "result_rank_pricedow", "result_rank_pricedow");
        fragment.defaultTab.setSelected(false);
        fragment.defaultTab.setTextSize(16);
        fragment.priceUpTab.setSelected(false);
        fragment.priceUpTab.setTextSize(16);
        fragment.priceDownTab.setSelected(true);
        fragment.priceDownTab.setTextSize(18);
        fragment.sortByPriceDown();
    }
}
