/*
 * Turns the dialog being cancelled into the same onCancel call on its listener that the cancel
 * button makes.
 */
package com.baidu.xf.shopping.ui.confirm;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnCancelListener {

    final ConfirmDialog dialog;

    DialogCancelListener(final ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onCancel(final DialogInterface dialog) {
        this.dialog.listener.onCancel();
    }
}
