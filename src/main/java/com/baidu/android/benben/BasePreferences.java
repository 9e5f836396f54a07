/*
 * Gives each subclass the application's default SharedPreferences, fetched once in the constructor
 * and kept in a protected field that subclasses read and edit directly.
 */
package com.baidu.android.benben;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Base for preference holders; subclasses read and write the app's default preferences.
 */
public abstract class BasePreferences {
    protected SharedPreferences preferences;

    protected BasePreferences(Context context) {
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }
}
