/*
 * Handles the favorite button on the product detail page's title bar. Each tap logs a statistics
 * event with the product's data id, then removes the favorite or adds it, depending on the
 * activity's current isFavorite flag.
 */
package com.baidu.xf.shopping.activity;

import com.baidu.xf.shopping.ui.titlebar.RightClickCallback;

/**
* Callback handler for favorite button
*/
final class DetailFavoriteListener implements RightClickCallback {

	final ProductDetailWebViewActivity activity;

	DetailFavoriteListener(ProductDetailWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRightClick() {
		// isFavorite is read at tap time, so this listener keeps no state of its own.
		if (this.activity.isFavorite) {
			com.baidu.mobstat.StatService.onEvent(this.activity, "detail_shop_ufavo", this.activity.productInfo.getDataId());
			ProductDetailWebViewActivity.requestCancelFavorite(activity);
		} else {
			com.baidu.mobstat.StatService.onEvent(this.activity, "detail_shop_favo", this.activity.productInfo.getDataId());
			ProductDetailWebViewActivity.requestFavorite(activity);
		}
	}

}
