/*
 * Closes the filter menu without applying the pending choices: unlike the confirm button it never
 * calls applyFilter, and it passes false to setMenuOpen before showing the content.
 */
package com.baidu.xf.shopping.activity.filter;

import android.view.View;

import com.baidu.mobstat.StatService;

final class CancelClickListener implements View.OnClickListener {
    final FilterMenuFragment fragment;

    CancelClickListener(FilterMenuFragment filterMenuFragment) {
        this.fragment = filterMenuFragment;
    }

    @Override
    public final void onClick(View v) {
        StatService.onEvent(this.fragment.activity, "filter_cancel_click", "filter_cancel_click");
        this.fragment.menuActivity.setMenuOpen(false);
        this.fragment.menuActivity.getSlidingMenu().showContent();
    }
}
