package com.slidingmenu.lib;

/**
 * Stand-in for the sliding menu library's (obfuscated) listener {@code j}, written from the app's
 * calls: told when the menu has opened.
 */
public interface j {

    /** Called once the menu has opened. */
    void a();
}
