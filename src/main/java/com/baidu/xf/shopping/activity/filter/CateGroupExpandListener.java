/*
 * Runs when a category group opens. A group that already has children is just flagged expanded and
 * the list resized. An empty group is marked loading and a request carrying the group is sent
 * through the fragment's helper; FilterMenuFragment's background and UI handlers then fetch the
 * children and add them.
 */
package com.baidu.xf.shopping.activity.filter;

import android.os.Message;
import android.widget.ExpandableListView;

import com.baidu.xf.shopping.adapter.FilterGroup;
import com.baidu.xf.shopping.util.ListViewUtils;

final class CateGroupExpandListener implements ExpandableListView.OnGroupExpandListener {
    final FilterMenuFragment fragment;

    CateGroupExpandListener(FilterMenuFragment filterMenuFragment) {
        this.fragment = filterMenuFragment;
    }

    @Override
    public final void onGroupExpand(int groupPosition) {
        FilterGroup group = (FilterGroup) this.fragment.cateAdapter.getGroup(groupPosition);
        if (group.getChildren() == null || group.getChildren().size() <= 0) {
            // Id -1 is the fixed first group built in CateToggleClickListener; an empty group with
            // that id sends no request and is not flagged expanded.
            if (group.getCategory().getId() != -1) {
                if (group.getChildren() == null || group.getChildren().size() <= 0) {
                    group.setLoading(true);
                    this.fragment.cateAdapter.notifyDataSetChanged();
                    ListViewUtils.setListViewHeightBasedOnChildren(this.fragment.cateList);
                    Message loadMsg = this.fragment.helper.obtainRequest();
                    loadMsg.arg1 = 1001;
                    loadMsg.obj = group;
                    this.fragment.helper.sendRequest(loadMsg);
                    return;
                }
                ListViewUtils.setListViewHeightBasedOnChildren(this.fragment.cateList);
                return;
            }
            return;
        }
        group.setExpanded(true);
        this.fragment.cateAdapter.notifyDataSetChanged();
        ListViewUtils.setListViewHeightBasedOnChildren(this.fragment.cateList);
    }
}
