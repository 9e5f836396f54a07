/*
 * Background service that checks for an app update when it is created with a network available,
 * and again whenever it is started with the extra message_action equal to "0". Each check posts an
 * UpdateCheckTask to workerHandler, so it runs on the workerThread looper. The task sends its JSON
 * to uiHandler, and UpdateHandler compares it with getVersionCode() and broadcasts the outcome.
 * workerThread must be started before workerHandler is built from its looper. onDestroy quits that
 * thread.
 */
package com.baidu.xf.shopping.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Process;

import com.baidu.android.benben.util.NetworkUtil;
import com.baidu.xf.shopping.GuidePrefs;
import com.baidu.xf.shopping.ShoppingApplication;
import com.baidu.xf.shopping.activity.SearchResultMenuActivity;

import java.util.Timer;

public class MessageService extends Service {

	ShoppingApplication app;
	public static long startDelay = 5L;
	public static long shortInterval = 60L * 2;// 2分钟
	public static long longInterval = 60L * 5;// 5分钟
	/**
	 * UpdateCheckTask reads this public static field on every check, so changing it affects all
	 * later checks.
	 */
	public static String updateUrl = "http://update.example/static/apk/shopping_update.txt";
	private NotificationManager notificationManager;
	private Intent resultIntent;
	private PendingIntent resultPendingIntent;
	private HandlerThread workerThread;
	private Handler workerHandler;
	Handler uiHandler;
	private GuidePrefs guidePrefs;
	private Timer timer;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		resultIntent = new Intent(this, SearchResultMenuActivity.class);
		resultPendingIntent = PendingIntent.getActivity(this, 0, resultIntent, 0);
		app = (ShoppingApplication) getApplicationContext();
		guidePrefs = GuidePrefs.getInstance(this);
		timer = new Timer();
		if (workerThread == null) {
			workerThread = new HandlerThread("service", Process.THREAD_PRIORITY_DEFAULT);

			// The thread has to be running before getLooper() below can return its looper.
			workerThread.start();
		}
		// This Handler gets no looper argument, so it binds to the thread running onCreate, which
		// for a Service is the main thread; update replies are handled there.
		uiHandler = new UpdateHandler(this);
		workerHandler = new ServiceHandler(this, workerThread.getLooper());

		if (NetworkUtil.isNetworkAvailable(app)) {
			checkForUpdate();
		}

	}

	private void checkForUpdate() {
		UpdateCheckTask updateCheckTask = new UpdateCheckTask(this);
		workerHandler.post(updateCheckTask);
	}

	/**
	 * Returns this package's versionCode, or 0 if the lookup fails; with 0, any positive remote
	 * version counts as newer.
	 */
	final int getVersionCode() {
		int version = 0;
		try {
			PackageInfo pinfo = getPackageManager().getPackageInfo(getApplicationInfo().packageName, 0);
			version = pinfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}
	@Override
	public void onDestroy() {
		timer.cancel();
		workerThread.quit();
		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		if (null != intent) {
			String arg = intent.getStringExtra("message_action");
			if (arg != null && arg.equals("0")) {
				checkForUpdate();
			}
		}
	}

	
}
