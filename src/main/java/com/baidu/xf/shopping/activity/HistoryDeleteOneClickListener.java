package com.baidu.xf.shopping.activity;

import android.view.View;

import com.baidu.mobstat.StatService;

final class HistoryDeleteOneClickListener implements View.OnClickListener {
    final ViewHistoryActivity activity;

    HistoryDeleteOneClickListener(ViewHistoryActivity outerActivity) {
        this.activity = outerActivity;
    }

    @Override
    public void onClick(View v) {
        // A click with nothing selected is ignored. deleteSelectedItems runs only when the
        // selection count is above zero.
        if (activity.countSelected() > 0) {
            StatService.onEvent(activity, "his_delone", "his_delone");
            activity.deleteSelectedItems();
        }
    }

}
