package com.slidingmenu.lib;

/**
 * Stand-in for the sliding menu library's (obfuscated) listener {@code i}, written from the app's
 * calls: told when the menu has closed, i.e. the content shows again.
 */
public interface i {

    /** Called once the menu has closed. */
    void a();
}
