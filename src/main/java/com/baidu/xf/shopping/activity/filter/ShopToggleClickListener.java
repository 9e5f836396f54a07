package com.baidu.xf.shopping.activity.filter;

import android.view.View;

import com.baidu.xf.shopping.adapter.FilterGroup;
import com.baidu.xf.shopping.bean.Tag;
import com.baidu.xf.shopping.util.ListViewUtils;

import java.util.List;

final class ShopToggleClickListener implements View.OnClickListener {
    final FilterMenuFragment fragment;

    ShopToggleClickListener(FilterMenuFragment filterMenuFragment) {
        this.fragment = filterMenuFragment;
    }

    @Override
    public final void onClick(View v) {
        if (this.fragment.panelIndex == 3) {
            this.fragment.closePanel(3);
            return;
        }
        this.fragment.switchPanel(3);
        List<Tag> tags = this.fragment.filterState.getShops();
        // With no shops, the no-data label shows and the adapter is emptied. Otherwise the adapter
        // is cleared and refilled on every open, and the list height recomputed.
        if (tags == null || tags.size() <= 0) {
            this.fragment.shopNoData.setVisibility(View.VISIBLE);
            this.fragment.shopAdapter.clear();
            return;
        }
        this.fragment.shopNoData.setVisibility(View.GONE);
        this.fragment.shopAdapter.clear();
        for (Tag t : tags) {
            this.fragment.shopAdapter.add(new FilterGroup(t));
        }
        ListViewUtils.setListViewHeightBasedOnChildren(this.fragment.shopList);
    }
}
