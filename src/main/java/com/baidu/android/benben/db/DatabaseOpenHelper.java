/*
 * Adapts SQLiteOpenHelper to BaseDatabaseHelper: the name and version are read once, when this is
 * constructed, and the platform's create and upgrade calls go to the owner.
 */
package com.baidu.android.benben.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Hands the platform's create and upgrade calls to a BaseDatabaseHelper.
 */
final class DatabaseOpenHelper extends SQLiteOpenHelper {
    final BaseDatabaseHelper owner;

    DatabaseOpenHelper(BaseDatabaseHelper helper, Context context) {
        super(context, helper.getDbName(), null, helper.getVersion());
        this.owner = helper;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        this.owner.onCreate(db);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The old and new versions are not passed on, so the owner's onUpgrade sees only the
        // database.
        this.owner.onUpgrade(db);
    }
}
