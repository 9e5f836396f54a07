/*
 * Mirrors each move of the price range bar into the price summary row and the pending filter.
 */
package com.baidu.xf.shopping.activity.filter;

import android.view.View;

import com.baidu.xf.shopping.ui.seekbar.OnRangeChangeListener;

final class PriceRangeListener implements OnRangeChangeListener {
    final FilterMenuFragment fragment;

    PriceRangeListener(FilterMenuFragment filterMenuFragment) {
        this.fragment = filterMenuFragment;
    }

    @Override
    public final void onRangeChanged(Object minValue, Object maxValue) {
        // The casts rely on the bar having been built with int bounds in PriceToggleClickListener;
        // a selection of 100 to 500 shows "100~500" and stores 100 and 500.
        Integer min = (Integer) minValue;
        Integer max = (Integer) maxValue;
        this.fragment.priceSelectedItemsContainer.setVisibility(View.VISIBLE);
        this.fragment.priceSelectedItems.setVisibility(View.VISIBLE);
        this.fragment.priceSelectedItems.setText(min + "~" + max);
        this.fragment.filterState.setPriceMin(min.intValue());
        this.fragment.filterState.setPriceMax(max.intValue());
    }
}
