/*
 * Right title-button callback for ProductDetailActivity that toggles the shown product's favorite
 * state. When isFavorite is set it requests cancellation, otherwise it requests adding, logging a
 * stat event keyed by the product's data id before either request.
 */
package com.baidu.xf.shopping.activity;

import com.baidu.mobstat.StatService;
import com.baidu.xf.shopping.ui.titlebar.RightClickCallback;

final class ProductDetailFavoriteToggleHandler implements RightClickCallback {
    final ProductDetailActivity activity;

    ProductDetailFavoriteToggleHandler(ProductDetailActivity outerActivity) {
        this.activity = outerActivity;
    }

    @Override
    public void onRightClick() {
        if (activity.isFavorite) {
            StatService.onEvent(activity, "detail_cluster_ufavo", activity.productInfo.getDataId());
            ProductDetailActivity.requestCancelFavorite(activity);
        } else {
            StatService.onEvent(activity, "detail_cluster_favo", activity.productInfo.getDataId());
            ProductDetailActivity.requestFavorite(activity);
        }
    }

}
