/*
 * On every opening of the sliding menu, clears the activity's menuOpen flag and replaces whatever
 * fills the menu frame with a new FilterMenuFragment.
 */
package com.baidu.xf.shopping.activity;

import com.baidu.xf.shopping.R;
import com.baidu.xf.shopping.activity.filter.FilterMenuFragment;
import com.slidingmenu.lib.SlidingMenu;

/** 菜单事件监听，切换FilterMenuFragment */
final class SearchResultMenuOpenedListener implements SlidingMenu.OnOpenedListener {
    /** 当前的上下文 */
    final SearchResultMenuActivity activity;

    /**
     * 构造函数
     * @param activity 当前上下文
     */
    SearchResultMenuOpenedListener(SearchResultMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onOpened() {
        // menuOpen is cleared first, so SearchResultMenuClosedListener ignores its callbacks until
        // the flag is set again.
        activity.setMenuOpen(false);
        // replace removes any fragment already in slide_menu_frame, so repeated openings never
        // stack filter menus; commit applies the change later on the main thread.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.slide_menu_frame, new FilterMenuFragment()).commit();
    }
}
