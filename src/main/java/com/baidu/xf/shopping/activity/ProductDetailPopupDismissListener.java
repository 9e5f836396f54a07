/*
 * Click handler that dismisses the given popup window and then makes the product detail screen's
 * right title button, comments button and detail-params button visible.
 */
package com.baidu.xf.shopping.activity;

import android.view.View;
import android.widget.PopupWindow;

final class ProductDetailPopupDismissListener implements View.OnClickListener {
    final ProductDetailActivity activity;
    final PopupWindow pw;

    ProductDetailPopupDismissListener(ProductDetailActivity outerActivity, PopupWindow pw) {
        this.activity = outerActivity;
        this.pw = pw;
    }

    @Override
    public void onClick(View v) {
        pw.dismiss();
        activity.titleBar.getRightButton().setVisibility(View.VISIBLE);
        activity.btnComments.setVisibility(View.VISIBLE);
        activity.btnDetailParams.setVisibility(View.VISIBLE);
    }

}
