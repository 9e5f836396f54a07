/*
 * Applies the choices gathered in the shared SearchFilter, marks the menu as open through
 * setMenuOpen(true), and slides back to the result content; the cancel button does the same steps
 * without applying.
 */
package com.baidu.xf.shopping.activity.filter;

import android.view.View;

import com.baidu.mobstat.StatService;

final class ConfirmClickListener implements View.OnClickListener {
    final FilterMenuFragment fragment;

    ConfirmClickListener(FilterMenuFragment filterMenuFragment) {
        this.fragment = filterMenuFragment;
    }

    @Override
    public final void onClick(View v) {
        StatService.onEvent(this.fragment.activity, "filter_confirm_click", "filter_confirm_click");
        this.fragment.filterState.applyFilter();
        this.fragment.menuActivity.setMenuOpen(true);
        this.fragment.menuActivity.getSlidingMenu().showContent();
    }
}
