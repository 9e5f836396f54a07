/*
 * Builds and initialises the shared image loader when the process starts, before any screen is
 * created, so getImageLoader returns it to every activity that casts its application to this
 * class.
 */
package com.baidu.android.benben;

import android.app.Application;

import com.baidu.android.benben.cache.ImageLoader;
import com.baidu.android.benben.config.AppConfig;

/**
 * Application that holds one image loader for all screens, so they share one memory cache.
 */
public class DroidApplication extends Application {
    private ImageLoader imageLoader;

    @Override
    public void onCreate() {
        super.onCreate();
        this.imageLoader = new ImageLoader(this, AppConfig.getInstance().getCacheSubDir());
        this.imageLoader.init();
    }

    public ImageLoader getImageLoader() {
        return this.imageLoader;
    }
}
