/*
 * Right title-button callback for ViewHistoryActivity that toggles the history list between
 * adapter mode 0 and mode 1. Entering mode 1 turns the left button into a text button for clearing
 * all, labels the right button as done and shows the delete bar. Leaving restores the back icon,
 * the edit label and hides the bar.
 */
package com.baidu.xf.shopping.activity;

import android.view.View;

import com.baidu.mobstat.StatService;
import com.baidu.xf.shopping.R;
import com.baidu.xf.shopping.ui.titlebar.RightClickCallback;

final class HistoryEditToggleHandler implements RightClickCallback {
    final ViewHistoryActivity activity;

    HistoryEditToggleHandler(ViewHistoryActivity outerActivity) {
        this.activity = outerActivity;
    }

    @Override
    public void onRightClick() {
        if (activity.adapter.getMode() == 0) {
            StatService.onEvent(activity, "his_edit", "his_edit");
            activity.titleBar.getLeftButton().setBackgroundResource(R.drawable.shopping_title_btn_left_no_icon);
            activity.titleBar.showLeftButton("清除全部");
            // Mode 1 is what makes HistoryDeleteAllHandler show the clear-all confirmation instead
            // of finishing.
            activity.adapter.setMode(1);
            activity.titleBar.showRightButton("完成");
            activity.titleBar.getLeftButton().setVisibility(View.VISIBLE);
            activity.deleteBar.setVisibility(View.VISIBLE);
            activity.deleteButton.setText("删除");
        } else {
            StatService.onEvent(activity, "his_cancel", "his_cancel");
            activity.titleBar.getLeftButton().setBackgroundResource(R.drawable.beauty_back_btn_menu);
            // The clear-all text is removed so the left button shows only the back image in mode
            // 0.
            activity.titleBar.getLeftButton().setText("");
            activity.titleBar.getLeftButton().setVisibility(View.VISIBLE);
            activity.adapter.setMode(0);
            activity.titleBar.showRightButton("编辑");
            activity.deleteBar.setVisibility(View.GONE);
        }
    }

}
