/*
 * Forwards clicks on the title bar's left button to its left callback, ignoring them while none is
 * set.
 */
package com.baidu.xf.shopping.ui.titlebar;

import android.view.View;

final class LeftClickListener implements View.OnClickListener {
    final TitleBar titleBar;

    LeftClickListener(TitleBar titleBar) {
        this.titleBar = titleBar;
    }

    public final void onClick(View v) {
        if (titleBar.leftCallback != null)
            titleBar.leftCallback.onLeftClick();
    }
}
