/*
 * Clears the image cache on a background thread, then sends an empty message to the activity's
 * messageHandler to report completion.
 */
package com.baidu.xf.shopping.activity;

import android.os.Message;

import com.baidu.android.benben.config.AppConfig;
import com.baidu.android.benben.cache.DatabaseRef;
import com.baidu.android.benben.cache.ImageCache;
import com.baidu.android.benben.cache.ImageDbHelper;

/**
 * Thread to clear all cache
 */
final class SettingsClearCacheThread extends Thread {
    /**
     * Corresponding activity
     */
    final SettingsActivity activity;

    /**
     * Constructor
     *
     * @param activity Corresponding activity
     */
    SettingsClearCacheThread(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Built fresh on each run from the app config's cache subdirectory and a new database
        // helper.
        ImageCache imageCache = new ImageCache(
                activity, AppConfig.getInstance().getCacheSubDir(),
                new DatabaseRef(new ImageDbHelper(activity)));
        imageCache.clearAll();
        // The message carries no data; its arrival alone signals that clearAll() has returned.
        Message msg = new Message();
        activity.messageHandler.sendMessage(msg);
    }
}
