/*
 * Left title-button callback for MyFavoritesActivity whose action depends on the adapter mode. In
 * mode 0 it closes the activity; otherwise it logs a stat event and asks, through the activity's
 * ConfirmDialog, whether to delete all favorites.
 */
package com.baidu.xf.shopping.activity;

import com.baidu.mobstat.StatService;
import com.baidu.xf.shopping.R;
import com.baidu.xf.shopping.ui.confirm.ConfirmDialog;
import com.baidu.xf.shopping.ui.titlebar.LeftClickCallback;

final class FavoriteDeleteAllHandler implements LeftClickCallback {
    final MyFavoritesActivity activity;

    FavoriteDeleteAllHandler(MyFavoritesActivity outerActivity) {
        this.activity = outerActivity;
    }

    @Override
    public void onLeftClick() {
        // FavoriteEditToggleHandler switches the adapter to mode 1 and relabels this button for
        // clearing all, so the same button acts as back or clear-all.
        if (activity.adapter.getMode() == 0) {
            activity.finish();
        } else {
            StatService.onEvent(activity, "favo_delall", "favo_delall");
            // The dialog is shared with the row-open confirmation, so its message and listener are
            // set each time it is shown.
            if (activity.confirmDialog == null) {
                activity.confirmDialog = new ConfirmDialog(activity);
            }
            activity.confirmDialog.setMessage(R.string.confirm_del_all_favo);
            activity.confirmDialog.setListener(new FavoriteDeleteAllConfirmListener(this));
            activity.confirmDialog.show();
        }
    }

}
