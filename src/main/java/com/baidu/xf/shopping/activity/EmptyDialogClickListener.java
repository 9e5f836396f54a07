/*
 * Dialog button handler tied to HomepageActivity whose onClick ignores the dialog and button and
 * takes no action; the stored activity is never read.
 */
package com.baidu.xf.shopping.activity;

import android.content.DialogInterface;

final class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    final HomepageActivity activity;

    EmptyDialogClickListener(HomepageActivity outerActivity) {
        this.activity = outerActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        /* do nothing */
    }

}
