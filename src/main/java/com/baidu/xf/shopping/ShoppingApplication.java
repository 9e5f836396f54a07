/*
 * Application subclass that publishes itself through a static getter once onCreate runs, builds
 * the shared HttpRequester lazily and creates the GuidePrefs singleton at startup.
 */
package com.baidu.xf.shopping;

import com.baidu.android.benben.DroidApplication;
import com.baidu.android.benben.config.AppConfig;
import com.baidu.android.benben.http.HttpRequester;

public class ShoppingApplication extends DroidApplication {

	private static ShoppingApplication instance;
	private GuidePrefs guidePrefs;

	private HttpRequester httpRequester;
	public static ShoppingApplication getInstance(){
		return instance;
	}
	
    /**
     * The requester is built on the first call with its interceptors, timeouts and retry enabled
     * and the user agent from AppConfig; later calls return the same object.
     */
    public final HttpRequester getHttpRequester() {
        if (httpRequester == null) {
            httpRequester = new HttpRequester()
                .withResponseInterceptor()
                .withRequestInterceptor()
                .withTimeoutsAndRetry()
                    .setUserAgent(AppConfig.getInstance().getUserAgent());
        }
        return httpRequester;
    }
	@Override
	public void onCreate() {
		super.onCreate();
		// getInstance returns null until this line has run.
		instance = this;
		guidePrefs = GuidePrefs.getInstance(this);
	}
}
