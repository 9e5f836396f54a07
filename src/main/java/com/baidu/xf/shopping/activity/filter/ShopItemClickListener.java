/*
 * Handles a tap on a shop row the same way brand rows are handled: it flips the row Tag's selected
 * flag, passes the Tag to SearchFilter.updateShop, then redraws the list and the shop summary.
 */
package com.baidu.xf.shopping.activity.filter;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.xf.shopping.adapter.FilterGroup;

final class ShopItemClickListener implements AdapterView.OnItemClickListener {
    final FilterMenuFragment fragment;

    ShopItemClickListener(FilterMenuFragment filterMenuFragment) {
        this.fragment = filterMenuFragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        FilterGroup group = (FilterGroup) this.fragment.shopAdapter.getItem(position);
        if (group.getCategory().isSelected()) {
            group.getCategory().setSelected(false);
            // updateShop always receives the Tag after its flag is flipped.
            this.fragment.filterState.updateShop(group.getCategory());
        } else {
            group.getCategory().setSelected(true);
            this.fragment.filterState.updateShop(group.getCategory());
        }
        this.fragment.shopAdapter.notifyDataSetChanged();
        this.fragment.refreshShopSummary();
    }
}
