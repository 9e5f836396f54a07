/*
 * Opens the detail view for a tapped result row. When the item is neither corp nor has a mobile
 * URL, it asks first through a confirm dialog.
 */
package com.baidu.xf.shopping.activity.filter;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.android.benben.log.AppLog;
import com.baidu.xf.shopping.R;
import com.baidu.xf.shopping.adapter.SelectableItem;
import com.baidu.xf.shopping.ui.confirm.ConfirmDialog;

final class ItemClickListener implements AdapterView.OnItemClickListener {
    final SearchResultFragment fragment;

    ItemClickListener(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position,
            long id) {
        AppLog.debug();
        // 跳过列表顶部的两个头部视图
        position = position - 2;
        if (position < 0) {
            position = 0;
        }
        fragment.selectedItem = (SelectableItem) fragment.adapter
                .getItem(position);
        // Corp items and items with a non-empty mobile URL open straight away, without the dialog.
        if (fragment.selectedItem.isCorp()
                || (fragment.selectedItem.getMobileUrl() != null && !"".equals(fragment.selectedItem.getMobileUrl()))) {
            fragment.openDetail(fragment.selectedItem);
            return;
        }
        // The dialog is built once and kept on the fragment. Later taps reuse it and only change
        // selectedItem, which the confirm button reads.
        if (fragment.confirmDialog == null) {
            fragment.confirmDialog = new ConfirmDialog(fragment.activity);
            fragment.confirmDialog
                    .setMessage(R.string.confirm_view_details);
            fragment.confirmDialog.setListener(new ConfirmActionListener(this));
        }
        fragment.confirmDialog.show();
    }
}
