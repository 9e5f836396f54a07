package com.baidu.xf.shopping.service;

import android.os.Message;

import com.baidu.android.benben.http.ApiException;
import com.baidu.android.benben.http.HttpRequester;
import com.baidu.android.benben.http.HttpResult;

import org.json.JSONObject;

final class UpdateCheckTask implements Runnable {
	final MessageService service;

	UpdateCheckTask(MessageService paramMessageService) {
		service = paramMessageService;
	}

	@Override
	public final void run() {
		//联网检查更新
		HttpRequester context = this.service.app.getAppComponent();
		JSONObject data = null;
		try {
			HttpResult result = context
					.get(MessageService.updateUrl);
			data = result.getJsonObject();
		} catch (IllegalStateException e1) {
			e1.printStackTrace();
		} catch (ApiException e1) {
			e1.printStackTrace();
		}
		Message msg = this.service.uiHandler.obtainMessage(200);
		msg.arg1 = 2002;
		msg.obj = data;
		this.service.uiHandler.sendMessage(msg);

	}
}
