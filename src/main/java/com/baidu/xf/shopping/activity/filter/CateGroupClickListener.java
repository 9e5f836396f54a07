/*
 * Lets a group of type 1 be picked as a whole: tapping it clears any child selection, shows the
 * group's name, and stores it as cate1 with cate2 cleared.
 */
package com.baidu.xf.shopping.activity.filter;

import android.view.View;
import android.widget.ExpandableListView;

import com.baidu.xf.shopping.adapter.FilterGroup;

final class CateGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final FilterMenuFragment fragment;

    CateGroupClickListener(FilterMenuFragment filterMenuFragment) {
        this.fragment = filterMenuFragment;
    }

    @Override
    public final boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id) {
        FilterGroup group = (FilterGroup) this.fragment.cateAdapter.getGroup(groupPosition);
        // For any other type nothing is recorded here; a choice inside such a group is recorded by
        // CateChildClickListener.
        if (group.getType() == 1) {
            this.fragment.cateAdapter.clearSelection();
            this.fragment.cateSelectedItemsContainer.setVisibility(View.VISIBLE);
            this.fragment.cateSelectedItems.setText(group.getCategory().getName());
            this.fragment.filterState.setCate1(group.getCategory());
            this.fragment.filterState.setCate2(null);
        }
        // Returning false lets ExpandableListView still expand or collapse the group, which in
        // turn fires the expand or collapse listener.
        return false;
    }
}
