/*
 * Dialog button handler for UserFeedbackActivity that logs a Save stat event, writes the current
 * feedback text and contact input into FeedbackPrefs, then closes the activity.
 */
package com.baidu.xf.shopping.activity;

import android.content.DialogInterface;

import com.baidu.mobstat.StatService;
import com.baidu.xf.shopping.util.FeedbackPrefs;

final class FeedbackSaveClickListener implements DialogInterface.OnClickListener {
    final UserFeedbackActivity activity;

    FeedbackSaveClickListener(UserFeedbackActivity outerActivity) {
        this.activity = outerActivity;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
        StatService.onEvent(activity, "fankui_submit", "Save");

        // 保存已输入的内容
        FeedbackPrefs.setFeedbackContent(activity, activity.feedbackText.getText().toString());
        // Both fields are stored before finish, even when one of them is empty.
        FeedbackPrefs.setFeedbackContact(activity, activity.contactInput.getText().toString());
        activity.finish();
    }

}
