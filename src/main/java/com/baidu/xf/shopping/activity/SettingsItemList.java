package com.baidu.xf.shopping.activity;

import java.util.ArrayList;

/**
 * ArrayList used by SettingsActivity
 */
final class SettingsItemList extends ArrayList {
    /**
     * Corresponding activity
     */
    final SettingsActivity activity;

    /**
     * Constructor
     *
     * @param activity Corresponding activity
     */
    SettingsItemList(SettingsActivity activity) {
        // Holds only the activity reference; list behaviour is plain ArrayList.
        this.activity = activity;
    }
}
