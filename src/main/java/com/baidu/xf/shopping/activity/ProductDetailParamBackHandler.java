/*
 * Title-bar left-button callback for ProductDetailParamActivity that closes the activity by
 * calling finish, with no check or stat event.
 */
package com.baidu.xf.shopping.activity;

import com.baidu.xf.shopping.ui.titlebar.LeftClickCallback;

final class ProductDetailParamBackHandler implements LeftClickCallback {
    final ProductDetailParamActivity activity;

    ProductDetailParamBackHandler(ProductDetailParamActivity outerActivity) {
        this.activity = outerActivity;
    }

    @Override
    public void onLeftClick() {
        activity.finish();
    }

}
