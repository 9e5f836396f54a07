package com.baidu.xf.shopping.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.PopupWindow;

import com.baidu.xf.shopping.AppDriver;
import com.baidu.xf.shopping.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The bottom menu (MENU key) of a plain screen and of the slide-menu results screen.
 */
@RunWith(RobolectricTestRunner.class)
public class BottomMenuJobsTest {

    private static final int[] ITEMS = {R.id.menu_favor, R.id.menu_history, R.id.menu_search, R.id.menu_setting,
        R.id.menu_home};

    private static final Class<?>[] SCREENS = {MyFavoritesActivity.class, ViewHistoryActivity.class,
        SearchActivity.class, SettingsActivity.class, HomepageActivity.class};

    /** From home, each screen's own menu opens the next one; Quit on the last, confirmed, ends them all. */
    @Test
    public void menuOnEachScreenOpensScreensAndQuits() {
        List<Activity> open = new ArrayList<Activity>();
        open.add(AppDriver.open(new Intent("xf.shopping.intent.HOMESEARCH")));
        for (int i = 0; i < ITEMS.length; i++) {
            PopupWindow menu = menu(open.get(i));
            AppDriver.click(menu.getContentView().findViewById(ITEMS[i]));
            assertFalse(menu.isShowing());
            open.add(AppDriver.next());
            assertEquals(SCREENS[i], open.get(i + 1).getClass());
        }
        quit(open);
    }

    /** The results screen (a slide-menu screen) opens each screen from its menu and quits the app. */
    @Test
    public void menuOnResultsScreenOpensScreensAndQuits() {
        List<Activity> open = new ArrayList<Activity>();
        open.add(AppDriver.open(new Intent("xf.shopping.intent.HOMESEARCH")));
        Activity results = AppDriver.open(new Intent("xf.shopping.intent.SEARCHRESULT").putExtra("query", "手机"));
        for (int i = 0; i < ITEMS.length; i++) {
            AppDriver.click(menu(results).getContentView().findViewById(ITEMS[i]));
            open.add(AppDriver.next());
            assertEquals(SCREENS[i], open.get(i + 1).getClass());
        }
        open.add(results);
        quit(open);
    }

    /** MENU while the menu shows closes it; Quit's cancel button and Back on its dialog keep the app. */
    @Test
    public void menuKeyAndQuitCancelKeepTheApp() {
        Activity home = AppDriver.open(new Intent("xf.shopping.intent.HOMESEARCH"));
        PopupWindow menu = menu(home);
        AppDriver.press(menu.getContentView(), KeyEvent.KEYCODE_MENU);
        assertFalse(menu.isShowing());
        AppDriver.click(menu(home).getContentView().findViewById(R.id.menu_quit));
        Dialog dialog = ShadowDialog.getLatestDialog();
        AppDriver.click(dialog.findViewById(R.id.cancelBtn));
        assertFalse(dialog.isShowing());
        AppDriver.click(menu(home).getContentView().findViewById(R.id.menu_quit));
        assertTrue(dialog.isShowing());
        AppDriver.press(dialog.getWindow().getDecorView(), KeyEvent.KEYCODE_BACK);
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());
    }

    /** Presses MENU on the last screen, chooses Quit and confirms: every open screen finishes. */
    private static void quit(List<Activity> open) {
        Activity last = open.get(open.size() - 1);
        AppDriver.click(menu(last).getContentView().findViewById(R.id.menu_quit));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(AppDriver.texts(dialog.getWindow().getDecorView())
            .contains(last.getString(R.string.menu_quit_app_tips)));
        for (Activity screen : open) {
            assertFalse(screen.isFinishing());
        }
        AppDriver.click(dialog.findViewById(R.id.okBtn));
        assertFalse(dialog.isShowing());
        for (Activity screen : open) {
            assertTrue(screen + " still open", screen.isFinishing());
        }
    }

    /** Presses MENU on the screen; the bottom menu it shows. */
    private static PopupWindow menu(Activity screen) {
        AppDriver.press(screen.getWindow().getDecorView(), KeyEvent.KEYCODE_MENU);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        return menu;
    }
}
