/*
 * Title-bar left-button callback for ProductDetailActivity that closes the activity by calling
 * finish, with no check or stat event.
 */
package com.baidu.xf.shopping.activity;

import com.baidu.xf.shopping.ui.titlebar.LeftClickCallback;

final class ProductDetailBackHandler implements LeftClickCallback {
    final ProductDetailActivity activity;

    ProductDetailBackHandler(ProductDetailActivity outerActivity) {
        this.activity = outerActivity;
    }

    @Override
    public void onLeftClick() {
        activity.finish();
    }

}
