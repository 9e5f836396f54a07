/*
 * Receives broadcasts, but its onReceive body is empty, so every delivered intent is ignored.
 */
package com.baidu.xf.shopping.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        

    }

}
