package com.baidu.xf.shopping;

import android.app.Activity;

import com.baidu.xf.shopping.ui.flowview.FlowView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: launches the app through its launcher intent with the local API server
 * up, follows the screens it opens by itself and prints each with the text it shows; then starts it
 * once more, as a later start.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        System.out.println("first start:");
        run();
        System.out.println("later start:");
        run();
    }

    private static void run() {
        Activity screen = AppDriver.launch();
        while (screen != null) {
            FlowView pages = (FlowView) screen.findViewById(R.id.photoFlow);
            System.out.println("  screen " + screen.getClass().getSimpleName() + ": "
                + AppDriver.texts(screen.getWindow().getDecorView())
                + (pages == null ? "" : " and " + pages.getViewCount() + " guide pages"));
            AppDriver.idle(2500);
            screen = AppDriver.next();
        }
    }
}
