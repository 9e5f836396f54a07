/*
 * Switches the results to ascending price order. It logs a stats event, highlights the price-up
 * tab at text size 18, resets the other two tabs to unselected at 16, then has the fragment
 * re-sort with sort type 12.
 */
package com.baidu.xf.shopping.activity.filter;

import android.view.View;

import com.baidu.mobstat.StatService;

final class PriceUpClickListener implements View.OnClickListener {
    final SearchResultFragment fragment;

    PriceUpClickListener(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        StatService.onEvent(fragment.activity, "result_rank_priceup", "result_rank_priceup");
        fragment.defaultTab.setSelected(false);
        fragment.defaultTab.setTextSize(16);
        fragment.priceUpTab.setSelected(true);
        fragment.priceUpTab.setTextSize(18);
        fragment.priceDownTab.setSelected(false);
        fragment.priceDownTab.setTextSize(16);
        fragment.sortByPriceUp();
    }
}
