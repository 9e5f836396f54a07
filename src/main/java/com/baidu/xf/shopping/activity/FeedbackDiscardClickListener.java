/*
 * Dialog button handler for UserFeedbackActivity that logs a Not Save stat event, clears both
 * stored feedback fields to empty strings and closes the activity.
 */
package com.baidu.xf.shopping.activity;

import android.content.DialogInterface;

import com.baidu.mobstat.StatService;
import com.baidu.xf.shopping.util.FeedbackPrefs;

final class FeedbackDiscardClickListener implements DialogInterface.OnClickListener {
    final UserFeedbackActivity activity;

    FeedbackDiscardClickListener(UserFeedbackActivity outerActivity) {
        this.activity = outerActivity;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
        StatService.onEvent(activity, "fankui_submit", "Not Save");

        // Both values are blanked before finish, so text stored earlier by
        // FeedbackSaveClickListener is overwritten as well.
        FeedbackPrefs.setFeedbackContent(activity, "");
        FeedbackPrefs.setFeedbackContact(activity, "");
        activity.finish();
    }

}
