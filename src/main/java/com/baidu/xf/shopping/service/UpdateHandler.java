/*
 * Handles update-check replies on the thread uiHandler is bound to. Messages that are not what 200
 * and arg1 2002, or that have no JSON body, are ignored. Otherwise the remote version is compared
 * with the installed versionCode and the MESSAGE intent is broadcast.
 */
package com.baidu.xf.shopping.service;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

final class UpdateHandler extends Handler {
	final MessageService service;

	UpdateHandler(MessageService service) {
		this.service = service;
	}

	@Override
	public final void handleMessage(Message message) {
		if ((message.what == 200) && (message.arg1 == 2002)
				&& (message.obj != null)) {
			JSONObject obj = (JSONObject) message.obj;
			try {
				Intent intent = new Intent(
						"com.baidu.android.benben.intent.MESSAGE");
				int version = obj
						.getInt("version");
				// Example: installed 5 and remote 6 send what 1 plus apk_url, while remote 5 or
				// lower sends what 2. A missing version or url throws JSONException, and nothing
				// is broadcast.
				if (service.getVersionCode() < version) {
					intent.putExtra(
							"apk_url",
							obj.getString("url"));
					intent.putExtra("what", 1);
				} else {
					intent.putExtra("what", 2);
				}
				service.sendBroadcast(intent);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

	}
}
