/*
 * Title-bar left-button callback for ProductDetailWebViewActivity that closes the activity by
 * calling finish, with no check or stat event.
 */
package com.baidu.xf.shopping.activity;

import com.baidu.xf.shopping.ui.titlebar.LeftClickCallback;

final class ProductDetailWebBackHandler implements LeftClickCallback {
    final ProductDetailWebViewActivity activity;

    ProductDetailWebBackHandler(ProductDetailWebViewActivity outerActivity) {
        this.activity = outerActivity;
    }

    @Override
    public void onLeftClick() {
        activity.finish();
    }

}
