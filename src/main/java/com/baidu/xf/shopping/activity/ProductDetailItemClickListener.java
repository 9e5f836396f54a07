/*
 * Item click handler for the product detail list that maps the clicked row to a product, logs a
 * view stat event with its title, and opens its web detail either at once or after a confirmation.
 */
package com.baidu.xf.shopping.activity;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.mobstat.StatService;
import com.baidu.xf.shopping.R;
import com.baidu.xf.shopping.result.ProductResult;
import com.baidu.xf.shopping.ui.confirm.ConfirmDialog;

final class ProductDetailItemClickListener implements AdapterView.OnItemClickListener {
    final ProductDetailActivity activity;

    ProductDetailItemClickListener(ProductDetailActivity outerActivity) {
        this.activity = outerActivity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Two rows are subtracted and negatives clamped to 0, so rows 0 to 2 all give item 0 and
        // row 5 gives item 3.
        int index = position - 2;
        index = (index < 0 ? 0 : index);
        ProductResult item = (ProductResult) activity.productAdapter.getItem(index);
        StatService.onEvent(activity, "detail_cluster_view", item.getTitle());

        // Null or empty mobile URL means confirming first.
        if (item.getMobileUrl() == null || "".equals(item.getMobileUrl())) {
            // 浏览详细内容
            if (activity.confirmDialog == null) {
                activity.confirmDialog = new ConfirmDialog(activity);
                // The message is set only when the dialog is created, but the listener is replaced
                // each click so it holds the current item.
                activity.confirmDialog.setMessage(R.string.confirm_view_details);
            }
            activity.confirmDialog.setListener(new ProductDetailViewDetailsConfirmListener(this, item));
            activity.confirmDialog.show();
        } else {
            // 打开同类商品详细界面
            ProductDetailActivity.openWebDetail(activity, item);
        }
    }

}
