/*
 * Holds the SQLite store that the image cache queries and inserts against.
 */
package com.baidu.android.benben.cache;

import com.baidu.android.benben.db.SqliteStore;

public final class DatabaseRef {
    SqliteStore database;

    public DatabaseRef(SqliteStore store) {
        database = store;
    }
}
