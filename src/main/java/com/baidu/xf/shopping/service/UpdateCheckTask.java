/*
 * Runnable, run on the service's worker thread, that downloads MessageService.updateUrl as JSON
 * and sends it to uiHandler as a message with what 200 and arg1 2002. If an ApiException or
 * IllegalStateException occurs, the message is still sent, with a null obj.
 */
package com.baidu.xf.shopping.service;

import android.os.Message;

import com.baidu.android.benben.http.ApiException;
import com.baidu.android.benben.http.HttpRequester;
import com.baidu.android.benben.http.HttpResult;

import org.json.JSONObject;

final class UpdateCheckTask implements Runnable {
	final MessageService service;

	UpdateCheckTask(MessageService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		//联网检查更新
		HttpRequester requester = this.service.app.getHttpRequester();
		JSONObject data = null;
		try {
			HttpResult result = requester
					.get(MessageService.updateUrl);
			data = result.getJsonObject();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (ApiException e) {
			e.printStackTrace();
		}
		Message msg = this.service.uiHandler.obtainMessage(200);
		msg.arg1 = 2002;
		msg.obj = data;
		this.service.uiHandler.sendMessage(msg);

	}
}
