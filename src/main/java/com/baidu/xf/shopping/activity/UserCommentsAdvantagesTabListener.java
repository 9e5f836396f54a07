/*
 * Click handler for the advantages tab: marks that tab selected and enlarged, resets the composite
 * and shortcomings tabs, then starts loading the advantages comments.
 */
package com.baidu.xf.shopping.activity;

import android.view.View;

/**
 * Tab click listener
 */
final class UserCommentsAdvantagesTabListener implements View.OnClickListener {
    /**
     * Corresponding activity
     */
    final UserCommentsActivity activity;

    /**
     * Constructor
     *
     * @param activity Corresponding activity
     */
    UserCommentsAdvantagesTabListener(UserCommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Exactly one tab is selected and drawn at 18; the other two drop to 16.
        // setTextSize(float) takes scaled pixels.
        activity.compositeTab.setSelected(false);
        activity.compositeTab.setTextSize(16.0F);
        // setSelected also refreshes any selection-dependent drawables and text colours on that
        // view.
        activity.advantagesTab.setSelected(true);
        activity.advantagesTab.setTextSize(18.0F);
        activity.shortcomingsTab.setSelected(false);
        activity.shortcomingsTab.setTextSize(16.0F);
        // Tab styling is set before the load starts.
        activity.loadAdvantagesComments();
    }
}
