package com.baidu.xf.shopping.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.baidu.xf.shopping.GuidePrefs;
import com.baidu.xf.shopping.R;

/**
 * Start screen: shows the splash layout, then hands off to SplashRunnable.
 */
public class SplashActivity extends ShoppingActivity {

    GuidePrefs guidePrefs;

    /** {@inheritDoc} */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.splash);

        guidePrefs = GuidePrefs.getInstance(this);

        Handler splashHandler = new Handler();
        // SplashRunnable runs after 2000 ms on the main thread's queue, so the splash stays up
        // for at least two seconds.
        splashHandler.postDelayed(new SplashRunnable(this), 2000);
    }

    /** {@inheritDoc} */
    @Override
    public final void handleIntent(Intent data) {
    }

    /** {@inheritDoc} */
    @Override
    public final void handleMessage(Message message) {
    }

    /** {@inheritDoc} */
    @Override
    public final void handleSuccessMessage(Message message) {
    }

    /** {@inheritDoc} */
    @Override
    public final void handlePrepareMessage(Message message) {
    }

}
