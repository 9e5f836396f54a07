/*
 * Places the home search background image and the search input bar from the screen height, as a
 * Runnable working on HomepageActivity views. Both get new FrameLayout params centered
 * horizontally and share one top offset.
 */
package com.baidu.xf.shopping.activity;

import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.xf.shopping.R;

final class HomeSearchLayoutRunnable implements Runnable {
    final HomepageActivity activity;

    HomeSearchLayoutRunnable(HomepageActivity outerActivity) {
        this.activity = outerActivity;
    }

    @Override
    public void run() {
        ImageView imageView = (ImageView) activity.findViewById(R.id.home_search_bg);
        int displayHeight = activity.getWindowManager().getDefaultDisplay().getHeight();
        // The image sits one fifteenth of the display height from the top; a 1920-pixel-tall
        // display gives 128.
        int topMargin = displayHeight / 15;
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
        lp.setMargins(0, topMargin, 0, 0);
        imageView.setLayoutParams(lp);

        LinearLayout linearLayout = (LinearLayout) activity.findViewById(R.id.home_search_input_bg);
        FrameLayout.LayoutParams lpi = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
        // The input bar starts 180 pixels below the image offset with 20 pixels on each side, so a
        // 1920-pixel display gives a top margin of 308.
        lpi.setMargins(20, topMargin + 180, 20, 0);
        linearLayout.setLayoutParams(lpi);
    }

}
