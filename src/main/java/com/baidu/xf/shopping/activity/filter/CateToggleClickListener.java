/*
 * Toggles the category section: a tap on the open section closes it. Otherwise the section opens
 * and the group list is rebuilt from the search parameters, so groups loaded on an earlier opening
 * are replaced by fresh FilterGroup objects.
 */
package com.baidu.xf.shopping.activity.filter;

import android.view.View;

import com.baidu.xf.shopping.adapter.FilterGroup;
import com.baidu.xf.shopping.bean.Tag;
import com.baidu.xf.shopping.util.ListViewUtils;

import java.util.ArrayList;
import java.util.List;

final class CateToggleClickListener implements View.OnClickListener {
    final FilterMenuFragment fragment;

    CateToggleClickListener(FilterMenuFragment filterMenuFragment) {
        this.fragment = filterMenuFragment;
    }

    @Override
    public final void onClick(View v) {
        if (this.fragment.panelIndex == 1) {
            this.fragment.closePanel(1);
            return;
        }
        this.fragment.switchPanel(1);
        List<Tag> categories = this.fragment.menuActivity.getSearchParams().getCategories();
        List<FilterGroup> filterGroups = new ArrayList();
        // The fixed first group uses id -1, which CateGroupExpandListener skips; its second
        // argument is true only when the current primary tag is itself named "全部分类".
        if (this.fragment.menuActivity.getSearchParams().getPrimaryTag() == null || !"全部分类".equals(this.fragment.menuActivity.getSearchParams().getPrimaryTag().getName())) {
            filterGroups.add(new FilterGroup(new Tag(-1, "全部分类"), false));
        } else {
            filterGroups.add(new FilterGroup(new Tag(-1, "全部分类"), true));
        }
        // A null or empty category list leaves just that fixed group.
        if (categories != null && categories.size() > 0) {
            for (Tag category : categories) {
                filterGroups.add(new FilterGroup(category));
            }
        }
        this.fragment.cateAdapter.setGroups(filterGroups);
        this.fragment.cateAdapter.notifyDataSetChanged();
        ListViewUtils.setListViewHeightBasedOnChildren(this.fragment.cateList);
    }
}
