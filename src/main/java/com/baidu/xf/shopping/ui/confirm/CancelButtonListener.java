/*
 * Forwards a click on the confirm dialog's cancel button to that dialog's current DialogListener
 * as onCancel.
 */
package com.baidu.xf.shopping.ui.confirm;

import android.view.View;

final class CancelButtonListener implements View.OnClickListener {

    final ConfirmDialog dialog;

    CancelButtonListener(final ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View v) {
        dialog.listener.onCancel();
    }
}
