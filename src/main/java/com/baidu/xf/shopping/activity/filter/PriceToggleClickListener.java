/*
 * Toggles the price section. Opening it builds a new RangeSeekBar bounded by the search
 * parameters' min and max price, cut to int, preselects any stored range, wires it to
 * PriceRangeListener and adds it to priceView.
 */
package com.baidu.xf.shopping.activity.filter;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.xf.shopping.ui.seekbar.RangeSeekBar;

final class PriceToggleClickListener implements View.OnClickListener {
    final FilterMenuFragment fragment;

    PriceToggleClickListener(FilterMenuFragment filterMenuFragment) {
        this.fragment = filterMenuFragment;
    }

    @Override
    public final void onClick(View v) {
        if (this.fragment.panelIndex == 4) {
            this.fragment.closePanel(4);
            return;
        }
        this.fragment.switchPanel(4);
        RangeSeekBar seekBar = new RangeSeekBar((int) this.fragment.menuActivity.getSearchParams().getMinPrice(), (int) this.fragment.menuActivity.getSearchParams().getMaxPrice(), this.fragment.getActivity());
        // A stored min and max both of 0.0 mean no range has been chosen, the same test
        // createContentView uses, so the bar keeps its default selection; otherwise the stored
        // values are cut to int, so 99.9 is passed as 99.
        if (!(this.fragment.filterState.getPriceMin() == 0.0d && this.fragment.filterState.getPriceMax() == 0.0d)) {
            seekBar.setSelectedMin(Integer.valueOf((int) this.fragment.filterState.getPriceMin()));
            seekBar.setSelectedMax(Integer.valueOf((int) this.fragment.filterState.getPriceMax()));
        }
        seekBar.setOnRangeChangeListener(new PriceRangeListener(this.fragment));
        // The bar keeps its own size and sits centred in priceView.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        seekBar.setLayoutParams(params);
        this.fragment.priceView.setGravity(Gravity.CENTER);
        this.fragment.priceView.addView(seekBar);
    }
}
