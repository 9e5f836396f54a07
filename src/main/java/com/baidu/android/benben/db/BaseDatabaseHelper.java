/*
 * Lets a subclass describe one SQLite database by its name, version, and create and upgrade steps;
 * the platform helper is built on the first getWritableDatabase call and reused after that.
 */
package com.baidu.android.benben.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the database named by getDbName at getVersion on first use. onCreate
 * runs when the file is new, onUpgrade when its stored version is lower.
 */
public abstract class BaseDatabaseHelper implements SqliteStore {
    private Context context;
    private SQLiteOpenHelper openHelper;

    public BaseDatabaseHelper(Context context) {
        this.context = context;
    }

    public abstract int getVersion();

    public abstract String getDbName();

    public abstract void onCreate(SQLiteDatabase db);

    public abstract void onUpgrade(SQLiteDatabase db);

    @Override
    public synchronized SQLiteDatabase getWritableDatabase() {
        // The check and the creation sit inside a synchronized method, so concurrent first calls
        // build only one open helper.
        if (this.openHelper == null) {
            this.openHelper = new DatabaseOpenHelper(this, this.context);
        }
        return this.openHelper.getWritableDatabase();
    }
}
