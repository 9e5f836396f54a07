package com.baidu.xf.shopping.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存尚未提交的意见反馈草稿（反馈内容和联系方式）
 * <p>
 * Writing "" clears a field.
 */
public final class FeedbackPrefs {

    private static final String PREFS_NAME = "feedback";

    private static final String KEY_CONTENT = "feedback_content";

    private static final String KEY_CONTACT = "feedback_contact";

    private FeedbackPrefs() {
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 读取保存的反馈内容，没有时返回 ""
     */
    public static String getFeedbackContent(Context context) {
        return getPreferences(context).getString(KEY_CONTENT, "");
    }

    /**
     * 读取保存的联系方式，没有时返回 ""
     */
    public static String getFeedbackContact(Context context) {
        return getPreferences(context).getString(KEY_CONTACT, "");
    }

    public static void setFeedbackContent(Context context, String content) {
        getPreferences(context).edit().putString(KEY_CONTENT, content).commit();
    }

    public static void setFeedbackContact(Context context, String contact) {
        getPreferences(context).edit().putString(KEY_CONTACT, contact).commit();
    }
}
