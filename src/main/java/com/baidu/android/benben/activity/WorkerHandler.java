/*
 * Runs on ActivityHelper's worker thread: what 100 calls all five background callbacks in order,
 * and every other what, such as an image message copied by forwardMessage, goes to loadImage,
 * which sends its result back to the main thread.
 */
package com.baidu.android.benben.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Worker-thread side of ActivityHelper: what 100 goes to the background callbacks; the image
 * messages that forwardMessage hands over are loaded.
 */
final class WorkerHandler extends Handler {
    final ActivityHelper owner;

    WorkerHandler(ActivityHelper helper, Looper looper) {
        super(looper);
        this.owner = helper;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 100) {
            ActivityCallback callback = this.owner.callback;
            callback.handleMessage(msg);
            callback.handlePrepareMessage(msg);
            callback.handleRequestResult(msg);
            callback.handleBackgroundMessage(msg);
            callback.handleRequest(msg);
        } else {
            this.owner.loadImage(msg);
        }
    }
}
