/*
 * Right title-button callback for MyFavoritesActivity that toggles the favorites list between
 * adapter mode 0 and mode 1. Entering mode 1 turns the left button into a text button for clearing
 * all, labels the right button as done and shows the delete bar. Leaving restores the back icon,
 * the edit label and hides the bar.
 */
package com.baidu.xf.shopping.activity;

import android.view.View;

import com.baidu.mobstat.StatService;
import com.baidu.xf.shopping.R;
import com.baidu.xf.shopping.ui.titlebar.RightClickCallback;

final class FavoriteEditToggleHandler implements RightClickCallback {
    final MyFavoritesActivity activity;

    FavoriteEditToggleHandler(MyFavoritesActivity outerActivity) {
        this.activity = outerActivity;
    }

    @Override
    public void onRightClick() {
        if (activity.adapter.getMode() == 0) {
            StatService.onEvent(activity, "favo_edit", "favo_edit");
            activity.favTitleBar.getLeftButton().setBackgroundResource(
                    R.drawable.shopping_title_btn_left_no_icon);
            activity.favTitleBar.showLeftButton("清除全部");
            // Mode 1 is what makes FavoriteDeleteAllHandler show the delete-all confirmation
            // instead of finishing.
            activity.adapter.setMode(1);
            activity.favTitleBar.showRightButton("完成");
            activity.favTitleBar.getLeftButton().setVisibility(View.VISIBLE);
            activity.deleteBarContainer.setVisibility(View.VISIBLE);
            activity.deleteButton.setText("删除");
        } else {
            StatService.onEvent(activity, "favo_cancel", "favo_cancel");
            activity.favTitleBar.getLeftButton().setBackgroundResource(R.drawable.beauty_back_btn_menu);
            // The clear-all text is removed so the left button shows only the back image again in
            // mode 0.
            activity.favTitleBar.getLeftButton().setText("");
            activity.favTitleBar.getLeftButton().setVisibility(View.VISIBLE);
            activity.adapter.setMode(0);
            activity.favTitleBar.showRightButton("编辑");
            activity.deleteBarContainer.setVisibility(View.GONE);
        }
    }

}
