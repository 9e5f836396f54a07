package com.baidu.xf.shopping.activity.filter;

import android.view.View;

import com.baidu.xf.shopping.adapter.FilterGroup;
import com.baidu.xf.shopping.bean.Tag;
import com.baidu.xf.shopping.util.ListViewUtils;

import java.util.List;

final class BrandToggleClickListener implements View.OnClickListener {
    final FilterMenuFragment fragment;

    BrandToggleClickListener(FilterMenuFragment filterMenuFragment) {
        this.fragment = filterMenuFragment;
    }

    @Override
    public final void onClick(View v) {
        if (this.fragment.panelIndex == 2) {
            this.fragment.closePanel(2);
            return;
        }
        this.fragment.switchPanel(2);
        List<Tag> tags = this.fragment.filterState.getBrands();
        // With no brands, the no-data label shows and the adapter is emptied. Otherwise the
        // adapter is cleared and refilled on every open, and the list height recomputed.
        if (tags == null || tags.size() <= 0) {
            this.fragment.brandNoData.setVisibility(View.VISIBLE);
            this.fragment.brandAdapter.clear();
            return;
        }
        this.fragment.brandNoData.setVisibility(View.GONE);
        this.fragment.brandAdapter.clear();
        for (Tag t : tags) {
            this.fragment.brandAdapter.add(new FilterGroup(t));
        }
        ListViewUtils.setListViewHeightBasedOnChildren(this.fragment.brandList);
    }
}
