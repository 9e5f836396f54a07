/*
 * Confirmation listener holding one product item and the item click listener that made it. Confirm
 * hides the activity's shared dialog and opens the item's web detail; cancel only hides the
 * dialog.
 */
package com.baidu.xf.shopping.activity;

import com.baidu.xf.shopping.result.ProductResult;
import com.baidu.xf.shopping.ui.confirm.DialogListener;

final class ProductDetailViewDetailsConfirmListener implements DialogListener {
    final ProductDetailItemClickListener outer;
    final ProductResult item;

    ProductDetailViewDetailsConfirmListener(ProductDetailItemClickListener outer,
            ProductResult item) {
        this.outer = outer;
        this.item = item;
    }

    @Override
    public void onConfirm() {
        outer.activity.confirmDialog.hide();
        ProductDetailActivity.openWebDetail(outer.activity, item);
    }

    @Override
    public void onCancel() {
        outer.activity.confirmDialog.hide();
    }

}
