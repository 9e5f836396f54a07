package com.baidu.xf.shopping.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class ServiceHandler extends Handler {
	final MessageService service;

	public ServiceHandler(MessageService paramMessageService,
			Looper paramLooper) {
		super(paramLooper);
		this.service = paramMessageService;
	}

	@Override
	public final void handleMessage(Message msg) {
	}
}
