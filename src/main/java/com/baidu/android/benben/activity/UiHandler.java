/*
 * Calls every UI-role callback for what 200 and every extra-role callback for any other what,
 * always all four in a fixed order.
 */
package com.baidu.android.benben.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Main-thread side of ActivityHelper: what 200 goes to the UI callbacks, any other what to the
 * extra callbacks.
 */
final class UiHandler extends Handler {
    final ActivityHelper owner;

    UiHandler(ActivityHelper helper) {
        // The looper is fixed to the main one here, so messages sent from the worker thread are
        // handled on the main thread.
        super(Looper.getMainLooper());
        this.owner = helper;
    }

    @Override
    public final void handleMessage(Message msg) {
        ActivityCallback callback = this.owner.callback;
        if (msg.what == 200) {
            callback.handleResult(msg);
            callback.handleSuccessMessage(msg);
            callback.handleResponse(msg);
            callback.handleUiMessage(msg);
        } else {
            callback.handleError(msg);
            callback.forwardMessage(msg);
            callback.handleExtraMessage(msg);
            callback.dispatch(msg);
        }
    }
}
