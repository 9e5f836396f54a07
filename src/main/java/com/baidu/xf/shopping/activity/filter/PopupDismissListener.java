/*
 * Closes the one-time search result guide popup when it is tapped anywhere. It also shows the
 * title bar's right button again, which was hidden while the guide was up.
 */
package com.baidu.xf.shopping.activity.filter;

import android.view.View;
import android.widget.PopupWindow;

final class PopupDismissListener implements View.OnClickListener {
    final SearchResultFragment fragment;
    final PopupWindow window;

    PopupDismissListener(SearchResultFragment fragment, PopupWindow window) {
        this.fragment = fragment;
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        window.dismiss();
        fragment.menuActivity.getTitleBar().getRightButton().setVisibility(View.VISIBLE);
    }
}
