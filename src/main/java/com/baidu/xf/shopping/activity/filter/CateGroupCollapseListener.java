/*
 * Keeps the group's own expanded flag in step when the list collapses it, then redraws the adapter
 * and recomputes the category list's height from its rows.
 */
package com.baidu.xf.shopping.activity.filter;

import android.widget.ExpandableListView;

import com.baidu.xf.shopping.adapter.FilterGroup;
import com.baidu.xf.shopping.util.ListViewUtils;

final class CateGroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {
    final FilterMenuFragment fragment;

    CateGroupCollapseListener(FilterMenuFragment filterMenuFragment) {
        this.fragment = filterMenuFragment;
    }

    @Override
    public final void onGroupCollapse(int groupPosition) {
        ((FilterGroup) this.fragment.cateAdapter.getGroup(groupPosition)).setExpanded(false);
        this.fragment.cateAdapter.notifyDataSetChanged();
        ListViewUtils.setListViewHeightBasedOnChildren(this.fragment.cateList);
    }
}
