/*
 * Dialog button handler for UserFeedbackActivity that logs a Cancel stat event under fankui_submit
 * and dismisses the dialog, without finishing the activity or touching stored feedback.
 */
package com.baidu.xf.shopping.activity;

import android.content.DialogInterface;

import com.baidu.mobstat.StatService;

final class FeedbackCancelClickListener implements DialogInterface.OnClickListener {
    final UserFeedbackActivity activity;

    FeedbackCancelClickListener(UserFeedbackActivity outerActivity) {
        this.activity = outerActivity;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
        StatService.onEvent(activity, "fankui_submit", "Cancel");
        dialog.dismiss();
        /* User clicked cancel button */
    }

}
