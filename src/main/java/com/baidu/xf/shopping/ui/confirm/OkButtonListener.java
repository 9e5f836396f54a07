/*
 * Forwards a click on the confirm dialog's OK button to its current DialogListener as onConfirm,
 * read at click time.
 */
package com.baidu.xf.shopping.ui.confirm;

import android.view.View;

final class OkButtonListener implements View.OnClickListener {

    final ConfirmDialog dialog;

    OkButtonListener(final ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View v) {
        dialog.listener.onConfirm();
    }
}
