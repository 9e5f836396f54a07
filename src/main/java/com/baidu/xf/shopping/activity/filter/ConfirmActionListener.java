/*
 * Handles the two buttons of the view-details confirm dialog. Both hide the dialog, and confirm
 * then opens whatever item the fragment holds as selectedItem at that moment.
 */
package com.baidu.xf.shopping.activity.filter;

import com.baidu.xf.shopping.ui.confirm.DialogListener;

/**
 * dialog操作的监听者，确定或取消
 */
final class ConfirmActionListener implements DialogListener {
    final ItemClickListener itemListener;

    ConfirmActionListener(ItemClickListener itemClickListener) {
        this.itemListener = itemClickListener;
    }

    @Override
    public void onConfirm() {
        itemListener.fragment.confirmDialog.hide();
        itemListener.fragment.openDetail(itemListener.fragment.selectedItem);
    }

    @Override
    public void onCancel() {
        itemListener.fragment.confirmDialog.hide();
    }
}
