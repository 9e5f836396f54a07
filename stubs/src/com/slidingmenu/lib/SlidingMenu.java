/*
 * Shows and hides the menu at once with no slide. In the library, toggle animates and the opened
 * and closed listeners are told when the animation ends; here they are told inside toggle and
 * showContent before those return, so callers see the new state immediately.
 */
package com.slidingmenu.lib;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the SlidingMenu library's menu view, with the library's names for the members the
 * app calls (the library is not served here). A FrameLayout holding the content and the behind
 * (menu) view: showing the menu makes the behind view visible over the content, on the side set by
 * setMode, leaving a strip of the content uncovered; showContent hides it again. It opens and
 * closes at once, without sliding or swipe tracking. The OnOpenedListener is told when the menu
 * has opened, the OnClosedListener when it has closed.
 */
public class SlidingMenu extends FrameLayout {

    /** setMode value putting the menu on the right of the content; any other mode puts it left */
    public static final int RIGHT = 1;

    /** setTouchModeAbove value: a swipe anywhere on the content opens the menu */
    public static final int TOUCHMODE_FULLSCREEN = 1;

    /** Told once the menu has opened. */
    public interface OnOpenedListener {
        void onOpened();
    }

    /** Told once the menu has closed, i.e. the content shows again. */
    public interface OnClosedListener {
        void onClosed();
    }

    private View content;

    private View behind;

    /** Drawn at the menu's edge towards the content while the menu shows */
    private final View shadow;

    private int mode;

    /** Width of the content strip left uncovered while the menu shows, in px */
    private int behindOffset;

    private int shadowWidth;

    private boolean showing;

    private OnOpenedListener openedListener;

    private OnClosedListener closedListener;

    public SlidingMenu(Context context) {
        super(context);
        this.shadow = new View(context);
        this.shadow.setVisibility(View.GONE);
        addView(this.shadow);
    }

    /**
     * Sets the content view, kept under the shadow and the menu.
     */
    public void setContent(View view) {
        if (this.content != null) {
            removeView(this.content);
        }
        this.content = view;
        addView(view, 0);
    }

    /**
     * Sets the behind (menu) view, hidden until the menu shows.
     */
    public void setMenu(View view) {
        if (this.behind != null) {
            removeView(this.behind);
        }
        this.behind = view;
        view.setVisibility(this.showing ? View.VISIBLE : View.GONE);
        addView(view, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Sets the listener told when the menu has opened. */
    public void setOnOpenedListener(OnOpenedListener listener) {
        this.openedListener = listener;
    }

    /** Sets the listener told when the menu has closed. */
    public void setOnClosedListener(OnClosedListener listener) {
        this.closedListener = listener;
    }

    /**
     * Scroll scale of the menu while it slides. This menu does not slide, so the value has no
     * effect.
     */
    public void setBehindScrollScale(float scrollScale) {
    }

    /**
     * Fade degree of the menu while it slides. This menu does not slide, so the value has no
     * effect.
     */
    public void setFadeDegree(float fadeDegree) {
    }

    /** Side of the menu: RIGHT, else left. */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Touch mode for opening by a swipe over the content. Swipes are not tracked here; the menu
     * opens through toggle().
     */
    public void setTouchModeAbove(int touchMode) {
    }

    /** Shadow drawable drawn at the menu's edge towards the content. */
    public void setShadowDrawable(int resId) {
        this.shadow.setBackgroundResource(resId);
    }

    /** Sets the width of the uncovered content strip from a dimension resource. */
    public void setBehindOffsetRes(int resId) {
        this.behindOffset = getResources().getDimensionPixelSize(resId);
    }

    /** Sets the shadow's width from a dimension resource. */
    public void setShadowWidthRes(int resId) {
        this.shadowWidth = getResources().getDimensionPixelSize(resId);
    }

    /** Shows the menu when it is closed, otherwise closes it. */
    public void toggle() {
        // Switches at once; in the library, toggle() animates the menu open or shut.
        if (this.showing) {
            showContent();
        } else {
            show();
        }
    }

    /** Whether the menu is showing. */
    public boolean isMenuShowing() {
        return this.showing;
    }

    /** Closes the menu so the content shows; tells the OnClosedListener when it was showing. */
    public void showContent() {
        if (!this.showing) {
            return;
        }
        this.showing = false;
        this.shadow.setVisibility(View.GONE);
        if (this.behind != null) {
            this.behind.setVisibility(View.GONE);
        }
        if (this.closedListener != null) {
            // Called synchronously here; the library calls it after the closing animation has
            // finished.
            this.closedListener.onClosed();
        }
    }

    private void show() {
        this.showing = true;
        int side = this.mode == RIGHT ? Gravity.RIGHT : Gravity.LEFT;
        if (this.behind != null) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.behind.getLayoutParams();
            params.gravity = side;
            params.leftMargin = this.mode == RIGHT ? this.behindOffset : 0;
            params.rightMargin = this.mode == RIGHT ? 0 : this.behindOffset;
            this.behind.setLayoutParams(params);
            this.behind.setVisibility(View.VISIBLE);
        }
        if (this.shadowWidth > 0 && this.behindOffset >= this.shadowWidth) {
            // The shadow fills the end of the uncovered strip, next to the menu.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(this.shadowWidth,
                    LayoutParams.MATCH_PARENT, this.mode == RIGHT ? Gravity.LEFT : Gravity.RIGHT);
            params.leftMargin = this.mode == RIGHT ? this.behindOffset - this.shadowWidth : 0;
            params.rightMargin = this.mode == RIGHT ? 0 : this.behindOffset - this.shadowWidth;
            this.shadow.setLayoutParams(params);
            this.shadow.setVisibility(View.VISIBLE);
        }
        if (this.openedListener != null) {
            this.openedListener.onOpened();
        }
    }
}
