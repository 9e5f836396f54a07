/*
 * Drives the home screen: each entry point must start its activity, and Back must exit only when
 * pressed twice within a window. The window is measured on the wall clock, so the test sleeps in
 * real time. The second Back arrives after the window and only warns again; the third comes 1 s
 * later and finishes the screen.
 */
package com.baidu.xf.shopping.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.baidu.xf.shopping.AppDriver;
import com.baidu.xf.shopping.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Home screen: the search box and the three buttons open their screens; Back twice within 4 s exits.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    @Test
    public void homeOpensScreensAndBackTwiceExits() {
        Activity home = AppDriver.open(new Intent("xf.shopping.intent.HOMESEARCH"));
        AppDriver.click(home.findViewById(R.id.search_input));
        // Each click starts one activity, which next returns. Home stays open underneath for the
        // next click.
        assertTrue(AppDriver.next() instanceof SearchActivity);
        AppDriver.click(home.findViewById(R.id.img_btn_fav));
        assertTrue(AppDriver.next() instanceof MyFavoritesActivity);
        AppDriver.click(home.findViewById(R.id.img_btn_his));
        assertTrue(AppDriver.next() instanceof ViewHistoryActivity);
        AppDriver.click(home.findViewById(R.id.img_btn_setting));
        assertTrue(AppDriver.next() instanceof SettingsActivity);

        View window = home.getWindow().getDecorView();
        AppDriver.press(window, KeyEvent.KEYCODE_BACK);
        // A first Back only warns.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        // More than 4 s later a Back only warns again (the screen reads the wall clock, so real time).
        sleep(4100);
        AppDriver.press(window, KeyEvent.KEYCODE_BACK);
        // A count of 2 shows the late Back produced a fresh warning.
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(home.isFinishing());
        sleep(1000);
        AppDriver.press(window, KeyEvent.KEYCODE_BACK);
        // The count stays at 2: the exiting Back shows no toast.
        assertEquals(2, ShadowToast.shownToastCount());
        assertTrue(home.isFinishing());
    }

    /**
     * Real sleep, because the screen reads the wall clock. An interrupt fails the test.
     */
    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
