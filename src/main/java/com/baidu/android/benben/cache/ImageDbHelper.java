/*
 * Defines version 1 of image.db: creation makes an image table of names and blob bodies with a
 * unique index on name, and upgrading does nothing.
 */
package com.baidu.android.benben.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.baidu.android.benben.db.BaseDatabaseHelper;
import com.baidu.android.benben.db.DatabaseException;
import com.baidu.android.benben.log.AppLog;

public final class ImageDbHelper extends BaseDatabaseHelper {
    public ImageDbHelper(Context context) {
        super(context);
    }

    @Override
    public final int getVersion() {
        return 1;
    }

    @Override
    public final String getDbName() {
        return "image.db";
    }

    @Override
    public final void onCreate(SQLiteDatabase database) {
        // An SQL failure is wrapped in DatabaseException and caught at once, so a creation error
        // is logged and never reaches the caller.
        try {
            try {
                database.execSQL(new StringBuilder("CREATE TABLE ").append("image").append("(  _id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, body BLOB);").toString());
                // The unique index allows at most one row per file name.
                database.execSQL(new StringBuilder("CREATE UNIQUE INDEX uid ON ").append("image").append("(name)").toString());
            } catch (SQLiteException e) {
                throw new DatabaseException("create table error");
            }
        } catch (DatabaseException e2) {
            AppLog.error();
        }
    }

    @Override
    public final void onUpgrade(SQLiteDatabase database) {
    }
}
