/*
 * The single method that SqlQueryBuilder needs to reach a database; BaseDatabaseHelper implements
 * it.
 */
package com.baidu.android.benben.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * A database that SqlQueryBuilder runs its statements on.
 */
public interface SqliteStore {
    SQLiteDatabase getWritableDatabase();
}
