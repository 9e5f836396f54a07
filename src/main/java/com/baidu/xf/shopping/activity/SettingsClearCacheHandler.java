/*
 * Receives the message SettingsClearCacheThread sends when it finishes and, if the activity's
 * progress dialog is still showing, shows a success toast and cancels the dialog.
 */
package com.baidu.xf.shopping.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.baidu.xf.shopping.R;

/**
 * Handler for clear cache thread
 */
final class SettingsClearCacheHandler extends Handler {
    /**
     * Corresponding activity
     */
    final SettingsActivity activity;

    /**
     * Constructor
     *
     * @param activity Corresponding activity
     */
    SettingsClearCacheHandler(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // The message content is ignored; if the dialog is null or already closed, nothing is
        // shown.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            Toast.makeText(activity, activity.getString(R.string.activity_setting_clear_success),
                    Toast.LENGTH_SHORT).show();
            activity.progressDialog.cancel();
        }

    }
}
