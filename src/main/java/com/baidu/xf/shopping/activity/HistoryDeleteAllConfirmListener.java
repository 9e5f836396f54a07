package com.baidu.xf.shopping.activity;

import com.baidu.xf.shopping.ui.confirm.DialogListener;

final class HistoryDeleteAllConfirmListener implements DialogListener {
    final HistoryDeleteAllHandler outer;

    HistoryDeleteAllConfirmListener(HistoryDeleteAllHandler outer) {
        this.outer = outer;
    }

    @Override
    public void onConfirm() {
        // The dialog is hidden before clearAllHistory runs. Cancel only hides it and deletes
        // nothing.
        outer.activity.confirmDialog.hide();
        outer.activity.clearAllHistory();
    }

    @Override
    public void onCancel() {
        outer.activity.confirmDialog.hide();
    }

}
