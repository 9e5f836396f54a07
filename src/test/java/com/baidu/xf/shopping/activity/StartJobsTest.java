/*
 * Simulates app starts with Robolectric and AppDriver. The first start is checked through the
 * timed splash, the five-page guide and home, and a later start must skip the guide. The guide's
 * FlowView is driven with synthetic touch gestures from drag, which sends one down, five evenly
 * spaced moves and one up, then idles so the settling scroll ends. Page positions are read from
 * getScrollX in multiples of the view width. The page dots are checked by drawing the indicator
 * into a ShadowCanvas and reading the circles it recorded. GuidePrefs is reset before each test
 * because its instance outlives a single test in the same JVM.
 */
package com.baidu.xf.shopping.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.xf.shopping.AppDriver;
import com.baidu.xf.shopping.GuidePrefs;
import com.baidu.xf.shopping.R;
import com.baidu.xf.shopping.ui.flowview.CircleFlowIndicator;
import com.baidu.xf.shopping.ui.flowview.FlowView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;

/**
 * Start: the splash, the first-run guide and the later starts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    /** A new process: no GuidePrefs instance left over from an earlier test in this JVM. */
    @Before
    public void newProcess() {
        GuidePrefs.getInstance(RuntimeEnvironment.getApplication()).reset();
    }

    /**
     * First start: splash for 2 s, then the guide's 5 pages with all 5 dots; swiping past the last
     * page opens home. After the user leaves home (Back twice), the next start goes straight home.
     */
    @Test
    public void firstStartShowsGuideThenLaterStartsGoHome() {
        // The splash is checked twice: nothing is started after 1900 ms, and the guide is started
        // by 2100 ms, so the delay must fall in between.
        Activity splash = AppDriver.launch();
        assertTrue(splash instanceof SplashActivity);
        AppDriver.idle(1900);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        AppDriver.idle(200);
        Activity guide = AppDriver.next();
        assertTrue(guide instanceof GuideActivity);
        assertTrue(splash.isFinishing());

        FlowView flow = (FlowView) guide.findViewById(R.id.photoFlow);
        View indicator = guide.findViewById(R.id.photoIndicator);
        assertEquals(5, flow.getViewCount());
        // Four swipes take pages 1 to 4 to the fifth page, index 4, without finishing the guide,
        // so scrollX ends at four widths.
        for (int page = 1; page < 5; page++) {
            swipe(flow);
            assertFalse(guide.isFinishing());
        }
        assertEquals(4 * flow.getWidth(), flow.getScrollX());
        // Five dots and the active one, all inside the indicator; the active dot sits on the last.
        ShadowCanvas dots = draw(indicator);
        // Six circles are expected: five dots plus the active one drawn again on top. Every
        // circle's right edge must fit the indicator, and the sixth must sit on the fifth within
        // half a pixel.
        assertEquals(6, dots.getCirclePaintHistoryCount());
        for (int i = 0; i < 6; i++) {
            assertTrue(dots.getDrawnCircle(i).centerX + dots.getDrawnCircle(i).radius <= indicator.getWidth());
        }
        assertEquals(dots.getDrawnCircle(4).centerX, dots.getDrawnCircle(5).centerX, 0.5f);

        // A fifth swipe goes past the last page, which must finish the guide and open home.
        swipe(flow);
        assertTrue(guide.isFinishing());
        Activity home = AppDriver.next();
        assertTrue(home instanceof HomepageActivity);
        // Back is pressed twice before home is expected to be finishing.
        AppDriver.press(home.getWindow().getDecorView(), KeyEvent.KEYCODE_BACK);
        AppDriver.press(home.getWindow().getDecorView(), KeyEvent.KEYCODE_BACK);
        assertTrue(home.isFinishing());

        // The second launch must go from the splash straight to home after 2100 ms, because the
        // first run's guide state was kept.
        AppDriver.launch();
        AppDriver.idle(2100);
        assertTrue(AppDriver.next() instanceof HomepageActivity);
    }

    /**
     * The guide's pages: a swipe back on the first page stays there, a slow drag under half a page
     * springs back, over half a page moves on, and a quick swipe back returns; none leaves the guide.
     */
    @Test
    public void guideSwipesSettleOnPages() {
        AppDriver.launch();
        AppDriver.idle(2100);
        Activity guide = AppDriver.next();
        FlowView flow = (FlowView) guide.findViewById(R.id.photoFlow);
        // A right swipe on the first page has nowhere to go, so scrollX stays 0.
        drag(flow, 0.1f, 0.9f, 100);
        assertEquals(0, flow.getScrollX());
        // The slow drag moves 0.3 of the width over 1000 ms, under half a page, so the page
        // springs back to 0.
        drag(flow, 0.6f, 0.3f, 1000);
        assertEquals(0, flow.getScrollX());
        // This slow drag covers 0.6 of the width, over half a page, so it settles on page 1 with
        // scrollX equal to one width.
        drag(flow, 0.8f, 0.2f, 1000);
        assertEquals(flow.getWidth(), flow.getScrollX());
        // It moves only 0.2 of the width but within 50 ms, so its speed alone must carry it back
        // to page 0.
        drag(flow, 0.4f, 0.6f, 50);
        assertEquals(0, flow.getScrollX());
        assertFalse(guide.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    /** An indicator that fades shows again when the user swipes the guide after it has faded. */
    @Test
    public void fadedIndicatorShowsAgainOnSwipe() {
        AppDriver.launch();
        AppDriver.idle(2100);
        Activity guide = AppDriver.next();
        FlowView flow = (FlowView) guide.findViewById(R.id.photoFlow);
        // An indicator with a 300 ms fadeDelay is built from an attribute set and added to the
        // flow's parent so it is attached before the flow is linked to it.
        CircleFlowIndicator fading = new CircleFlowIndicator(guide,
            Robolectric.buildAttributeSet().addAttribute(R.attr.fadeDelay, "300").build());
        ((ViewGroup) flow.getParent()).addView(fading);
        flow.setIndicator(fading);
        // The swipe below must happen only after the fade has set the indicator to GONE.
        AppDriver.waitFor(() -> fading.getVisibility() == View.GONE);
        swipe(flow);
        assertEquals(View.VISIBLE, fading.getVisibility());
    }

    /** A quick swipe from right to left across the view, then the settling animation. */
    private static void swipe(View view) {
        // Covers 0.8 of the width, from 0.9 to 0.1, in 100 ms: a quick move to the next page.
        drag(view, 0.9f, 0.1f, 100);
    }

    /** Drags across the view between the given fractions of its width in the given time, then lets go. */
    private static void drag(View view, float from, float to, long millis) {
        // All events share the down time t, and each event time is t plus its share of millis, so
        // the view can measure the gesture's speed.
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, view.getWidth() * from, y, 0));
        for (int i = 1; i <= 5; i++) {
            // The moves come in five equal steps. For a swipe from 0.9 to 0.1 the x fractions are
            // 0.74, 0.58, 0.42, 0.26 and 0.1.
            float x = view.getWidth() * (from + (to - from) * i / 5);
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + millis * i / 5, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + millis, MotionEvent.ACTION_UP, view.getWidth() * to, y, 0));
        // Idling 1000 ms lets the settling scroll end before scrollX is read.
        AppDriver.idle(1000);
    }

    private static ShadowCanvas draw(View view) {
        // The bitmap matches the view's size; the shadow of the canvas records each circle drawn
        // so the dots can be checked.
        Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        return shadowOf(canvas);
    }
}
