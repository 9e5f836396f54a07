/*
 * Receives the broadcast that ActivityHelper.init registers for and hands each intent straight to
 * the helper's callback, so handleIntent runs on the main thread as well.
 */
package com.baidu.android.benben.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Passes the broadcast "com.baidu.android.benben.intent.MESSAGE" to the helper's callback, on the
 * main thread.
 */
final class MessageReceiver extends BroadcastReceiver {
    final ActivityHelper owner;

    MessageReceiver(ActivityHelper helper) {
        this.owner = helper;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        this.owner.callback.handleIntent(intent);
    }
}
