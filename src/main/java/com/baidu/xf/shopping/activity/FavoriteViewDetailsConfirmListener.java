/*
 * Confirm-dialog callbacks for the favorites screen: both hide the activity's confirmDialog, and
 * confirm then opens the details of the activity's selectedItem.
 */
package com.baidu.xf.shopping.activity;

import com.baidu.xf.shopping.ui.confirm.DialogListener;

final class FavoriteViewDetailsConfirmListener implements DialogListener {
    final MyFavoritesActivity activity;

    FavoriteViewDetailsConfirmListener(MyFavoritesActivity outerActivity) {
        this.activity = outerActivity;
    }

    @Override
    public void onConfirm() {
        // The dialog is hidden first, so it is gone before openDetails runs.
        activity.confirmDialog.hide();
        // Opens whatever selectedItem holds when confirm is pressed, not when the dialog was
        // shown.
        activity.openDetails(activity.selectedItem);
    }

    @Override
    public void onCancel() {
        activity.confirmDialog.hide();
    }

}
