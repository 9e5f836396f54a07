/*
 * Left title-button callback for UserFeedbackActivity that finishes at once when both the contact
 * and feedback inputs are empty, and otherwise calls the activity's showExitDialog instead.
 */
package com.baidu.xf.shopping.activity;

import android.text.TextUtils;

import com.baidu.xf.shopping.ui.titlebar.LeftClickCallback;

final class UserFeedbackBackHandler implements LeftClickCallback {
    final UserFeedbackActivity activity;

    UserFeedbackBackHandler(UserFeedbackActivity outerActivity) {
        this.activity = outerActivity;
    }

    @Override
    public void onLeftClick() {
        // Text in either field alone is enough to route to the dialog.
        if (TextUtils.isEmpty(activity.contactInput.getText().toString()) &&
                TextUtils.isEmpty(activity.feedbackText.getText().toString())) {
            activity.finish();
        } else {
            activity.showExitDialog();
        }
    }

}
