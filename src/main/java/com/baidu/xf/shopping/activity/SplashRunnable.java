/*
 * Leaves the splash screen: when the guide preferences report the guide as seen it starts the
 * home-search screen, otherwise the guide screen, and then finishes the splash activity.
 */
package com.baidu.xf.shopping.activity;

import android.content.Intent;

final class SplashRunnable implements Runnable {
    final SplashActivity splashActivity;

    SplashRunnable(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public final void run() {
        Intent intent;
        if (splashActivity.guidePrefs.isAppGuideSeen()) {
            intent = new Intent("xf.shopping.intent.HOMESEARCH");
            splashActivity.startActivity(intent);
        } else {
            intent = new Intent("xf.shopping.intent.GUIDE");
            splashActivity.startActivity(intent);
        }
        // Finished in both branches so back never returns to the splash.
        splashActivity.finish();
    }
}
