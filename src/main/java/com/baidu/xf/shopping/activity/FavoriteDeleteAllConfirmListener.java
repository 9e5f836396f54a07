package com.baidu.xf.shopping.activity;

import com.baidu.xf.shopping.ui.confirm.DialogListener;

final class FavoriteDeleteAllConfirmListener implements DialogListener {
    final FavoriteDeleteAllHandler outer;

    FavoriteDeleteAllConfirmListener(FavoriteDeleteAllHandler outer) {
        this.outer = outer;
    }

    @Override
    public void onConfirm() {
        // The dialog is hidden before deleteAllFavorites runs. Cancel only hides it and deletes
        // nothing.
        outer.activity.confirmDialog.hide();
        MyFavoritesActivity.deleteAllFavorites(outer.activity);
    }

    @Override
    public void onCancel() {
        outer.activity.confirmDialog.hide();
    }

}
