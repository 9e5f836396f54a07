/*
 * Persists one-time flags for whether the user has seen the app, search result and details guide
 * screens, as booleans in the preferences from BasePreferences. Each mark method writes true under
 * its own key and commits synchronously. Each is method reads that key and returns false when it
 * is absent. reset only drops the cached instance.
 */
package com.baidu.xf.shopping;

import android.content.Context;

import com.baidu.android.benben.BasePreferences;

public final class GuidePrefs extends BasePreferences {

	private static GuidePrefs instance;

	/**
	 * The first call creates the instance with the given context; later calls ignore their context
	 * and return the cached one until reset clears it.
	 */
	public static GuidePrefs getInstance(final Context context) {
		if (instance == null)
			instance = new GuidePrefs(context);
		return instance;
	}

	private GuidePrefs(final Context context) {
		super(context);
	}

	/**
	 * 记录用户已经浏览过应用引导页
	 */
	public void markAppGuideSeen() {
		preferences.edit().putBoolean("app_guide", true).commit();
	}

	/**
	 * 判断用户是否已经浏览过应用引导页
	 * 
	 * @return true，如果用户已经浏览过
	 */
	public boolean isAppGuideSeen() {
		return preferences.getBoolean("app_guide", false);
	}
	
	
	/**
	 * 记录用户已经浏览过结果页引导页
	 */
	public void markSearchResultGuideSeen() {
		preferences.edit().putBoolean("app_guide_searchResult", true).commit();
	}

	/**
	 * 判断用户是否已经浏览过结果页引导页
	 * 
	 * @return true，如果用户已经浏览过
	 */
	public boolean isSearchResultGuideSeen() {
		return preferences.getBoolean("app_guide_searchResult", false);
	}
	
	
	/**
	 * 记录用户已经浏览过详情页引导页
	 */
	public void markDetailsGuideSeen() {
		preferences.edit().putBoolean("app_guide_details", true).commit();
	}

	/**
	 * 判断用户是否已经浏览过详情页引导页
	 * 
	 * @return true，如果用户已经浏览过
	 */
	public boolean isDetailsGuideSeen() {
		return preferences.getBoolean("app_guide_details", false);
	}

	/**
	 * 退出应用时丢弃缓存的实例；已记录的引导页标志保持不变
	 */
	public void reset() {
		instance = null;
	}
}
