/*
 * Left title-button callback for ViewHistoryActivity whose action depends on the adapter mode. In
 * mode 0 it closes the activity; otherwise it logs a stat event and asks, through the activity's
 * ConfirmDialog, whether to clear all browsing history.
 */
package com.baidu.xf.shopping.activity;

import com.baidu.mobstat.StatService;
import com.baidu.xf.shopping.R;
import com.baidu.xf.shopping.ui.confirm.ConfirmDialog;
import com.baidu.xf.shopping.ui.titlebar.LeftClickCallback;

final class HistoryDeleteAllHandler implements LeftClickCallback {
    final ViewHistoryActivity activity;

    HistoryDeleteAllHandler(ViewHistoryActivity outerActivity) {
        this.activity = outerActivity;
    }

    @Override
    public void onLeftClick() {
        // HistoryEditToggleHandler switches the adapter to mode 1 and relabels this button for
        // clearing all, so the same button acts as back or clear-all.
        if (activity.adapter.getMode() == 0) {
            activity.finish();
        } else {
            StatService.onEvent(activity, "his_delall", "his_delall");
            // The dialog is shared with the row-open confirmation, so its message and listener are
            // set each time it is shown.
            if (activity.confirmDialog == null) {
                activity.confirmDialog = new ConfirmDialog(activity);
            }
            activity.confirmDialog.setMessage(R.string.confirm_del_all_history);
            activity.confirmDialog.setListener(new HistoryDeleteAllConfirmListener(this));
            activity.confirmDialog.show();
        }
    }

}
