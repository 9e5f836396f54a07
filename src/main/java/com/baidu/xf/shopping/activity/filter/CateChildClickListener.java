/*
 * Handles a tap on a sub-category: it passes that child to the adapter's selectChild, shows its
 * name in the category summary, and records the parent group's Tag as cate1 and the child's Tag as
 * cate2 in the pending filter.
 */
package com.baidu.xf.shopping.activity.filter;

import android.view.View;
import android.widget.ExpandableListView;

import com.baidu.xf.shopping.adapter.FilterChild;
import com.baidu.xf.shopping.adapter.FilterGroup;

final class CateChildClickListener implements ExpandableListView.OnChildClickListener {
    final FilterMenuFragment fragment;

    CateChildClickListener(FilterMenuFragment filterMenuFragment) {
        this.fragment = filterMenuFragment;
    }

    @Override
    public final boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
        FilterChild child = (FilterChild) this.fragment.cateAdapter.getChild(groupPosition, childPosition);
        FilterGroup group = (FilterGroup) this.fragment.cateAdapter.getGroup(groupPosition);
        this.fragment.cateAdapter.selectChild(child);
        this.fragment.cateSelectedItemsContainer.setVisibility(View.VISIBLE);
        this.fragment.cateSelectedItems.setText(child.getData().getName());
        this.fragment.filterState.setCate1(group.getCategory());
        this.fragment.filterState.setCate2(child.getData());
        // Returning false reports the click as not consumed, so the list still runs its default
        // child-click handling.
        return false;
    }
}
