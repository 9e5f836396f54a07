/*
 * List load listener for ProductDetailActivity: refresh does nothing, while load-more asks the
 * activity to request product detail data again.
 */
package com.baidu.xf.shopping.activity;

import com.baidu.xf.shopping.ui.listview.OnListLoadListener;

final class ProductDetailPullListener implements OnListLoadListener {
    final ProductDetailActivity activity;

    ProductDetailPullListener(ProductDetailActivity outerActivity) {
        this.activity = outerActivity;
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        activity.requestProductDetail();
    }

}
