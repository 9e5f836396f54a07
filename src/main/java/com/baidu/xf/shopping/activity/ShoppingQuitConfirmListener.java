/*
 * Quit-dialog callbacks for ShoppingActivity, which reach its package-visible quitDialog and
 * releaseHelper through the stored activity.
 */
package com.baidu.xf.shopping.activity;

import com.baidu.xf.shopping.ui.confirm.DialogListener;

/**
 * Quit dialog callbacks. Both hide the dialog, and only confirm goes on to releaseHelper().
 */
final class ShoppingQuitConfirmListener implements DialogListener {

    final ShoppingActivity activity;

    ShoppingQuitConfirmListener(ShoppingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        // The dialog is hidden before releaseHelper runs, so it is gone whatever that call does.
        activity.quitDialog.hide();
        activity.releaseHelper();
    }

    @Override
    public final void onCancel() {
        activity.quitDialog.hide();
    }
}
