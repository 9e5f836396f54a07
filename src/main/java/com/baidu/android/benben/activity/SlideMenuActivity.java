/*
 * Wraps the screen's content in a sliding menu that is created lazily: both setContentView forms
 * route the view into the menu and then install the menu itself as the window content. The back
 * key is consumed to close an open menu.
 */
package com.baidu.android.benben.activity;

import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;

import com.slidingmenu.lib.SlidingMenu;

/**
 * Base for screens with a sliding menu behind their content. The content set with setContentView
 * and the menu set with setBehindContentView both sit in the sliding menu, which becomes the
 * window's content, so findViewById and the fragment manager also find views of the menu. Nothing
 * is set in onCreate, so subclasses may still request window features after super.onCreate.
 */
public abstract class SlideMenuActivity extends FragmentActivity implements ActivityCallback {

    private SlidingMenu slidingMenu;

    /**
     * The sliding menu, created on first use.
     */
    public SlidingMenu getSlidingMenu() {
        if (this.slidingMenu == null) {
            this.slidingMenu = new SlidingMenu(this);
        }
        return this.slidingMenu;
    }

    /**
     * Sets the menu view shown behind the content.
     */
    public void setBehindContentView(View view) {
        getSlidingMenu().setMenu(view);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The menu is passed as parent only so that the layout's root gets its layout parameters;
        // attachToRoot is false, and the other overload adds the view.
        setContentView(getLayoutInflater().inflate(layoutResID, getSlidingMenu(), false));
    }

    @Override
    public void setContentView(View view) {
        getSlidingMenu().setContent(view);
        // Each call replaces the menu's content and sets the same menu as the window content
        // again.
        super.setContentView(getSlidingMenu());
    }

    /**
     * Back closes the menu while it shows.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reads the field rather than calling getSlidingMenu, so a key press never creates a menu
        // that was never set.
        if (keyCode == KeyEvent.KEYCODE_BACK && this.slidingMenu != null && this.slidingMenu.isMenuShowing()) {
            this.slidingMenu.showContent();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
