/*
 * Right title-button callback for UserFeedbackActivity that hands submission to the activity's
 * submitFeedback method, with no checks of its own.
 */
package com.baidu.xf.shopping.activity;

import com.baidu.xf.shopping.ui.titlebar.RightClickCallback;

final class UserFeedbackSubmitHandler implements RightClickCallback {
    final UserFeedbackActivity activity;

    UserFeedbackSubmitHandler(UserFeedbackActivity outerActivity) {
        this.activity = outerActivity;
    }

    @Override
    public void onRightClick() {
        activity.submitFeedback();
    }

}
