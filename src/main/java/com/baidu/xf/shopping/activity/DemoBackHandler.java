/*
 * Title-bar left-button callback for DemoActivity that closes the activity by calling finish on
 * it, with no other checks.
 */
package com.baidu.xf.shopping.activity;

import com.baidu.xf.shopping.ui.titlebar.LeftClickCallback;

final class DemoBackHandler implements LeftClickCallback {
    final DemoActivity activity;

    DemoBackHandler(DemoActivity outerActivity) {
        this.activity = outerActivity;
    }

    @Override
    public void onLeftClick() {
        activity.finish();
    }

}
