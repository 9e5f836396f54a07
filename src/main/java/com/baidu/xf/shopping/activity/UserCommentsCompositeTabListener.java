/*
 * Handles a tap on the composite tab: it becomes the only selected tab, drawn at 18, while the
 * advantages and shortcomings tabs go to 16, and then the activity loads composite comments.
 */
package com.baidu.xf.shopping.activity;

import android.view.View;

/**
 * Tab click listener
 */
final class UserCommentsCompositeTabListener implements View.OnClickListener {
    /**
     * Corresponding activity
     */
    final UserCommentsActivity activity;

    /**
     * Constructor
     *
     * @param activity Corresponding activity
     */
    UserCommentsCompositeTabListener(UserCommentsActivity activity) {
        // Only the activity's three tab fields and its loader are used, so those tabs must be set
        // before a click arrives.
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Exactly one tab is selected and drawn at 18; the other two drop to 16.
        // setTextSize(float) takes scaled pixels.
        activity.compositeTab.setSelected(true);
        activity.compositeTab.setTextSize(18.0F);
        activity.advantagesTab.setSelected(false);
        activity.advantagesTab.setTextSize(16.0F);
        activity.shortcomingsTab.setSelected(false);
        activity.shortcomingsTab.setTextSize(16.0F);
        // Tab styling is set before the load starts.
        activity.loadCompositeComments();
    }
}
