/*
 * Handler bound to the looper passed in. Its handleMessage is empty, so messages are dropped,
 * while posted Runnables still run on that looper.
 */
package com.baidu.xf.shopping.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class ServiceHandler extends Handler {
	final MessageService service;

	public ServiceHandler(MessageService service,
			Looper looper) {
		super(looper);
		this.service = service;
	}

	@Override
	public final void handleMessage(Message msg) {
	}
}
