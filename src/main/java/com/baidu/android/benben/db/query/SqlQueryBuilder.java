/*
 * Collects the table, columns, selection, ordering and values in fields through chained setters,
 * and each execute method passes them to the store's writable database. Nothing is reset after an
 * execute, so a reused builder keeps its earlier where, columns and values.
 */
package com.baidu.android.benben.db.query;

import android.content.ContentValues;
import android.database.Cursor;

import com.baidu.android.benben.db.SqliteStore;

/**
 * Builds one query, insert, update or delete on a store. Values always go as parameters: the
 * where argument binds to its "?", and inserted or updated values come as ContentValues.
 */
public final class SqlQueryBuilder {
    private SqliteStore store;
    private String table;
    private String[] columns;
    private String selection;
    private String[] selectionArgs;
    private String orderBy;
    private ContentValues values;

    public SqlQueryBuilder(SqliteStore store) {
        this.store = store;
    }

    /** All columns of the table. */
    public SqlQueryBuilder from(String table) {
        this.table = table;
        return this;
    }

    public SqlQueryBuilder from(String table, String[] columns) {
        this.table = table;
        this.columns = columns;
        return this;
    }

    public SqlQueryBuilder insertInto(String table) {
        // insertInto and update only set the table; the values must be given separately before
        // executing.
        return from(table);
    }

    public SqlQueryBuilder update(String table) {
        return from(table);
    }

    public SqlQueryBuilder where(String selection, String arg) {
        this.selection = selection;
        // Only one argument binds, so the selection may hold exactly one "?"; for example,
        // where("id = ?", "7") binds 7 to that placeholder.
        this.selectionArgs = new String[]{arg};
        return this;
    }

    public SqlQueryBuilder orderBy(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    public SqlQueryBuilder values(ContentValues values) {
        this.values = values;
        return this;
    }

    /** The caller closes the cursor. */
    public Cursor executeQuery() {
        // Null columns return every column, and a null orderBy leaves the order to SQLite; no
        // grouping or having is applied.
        return this.store.getWritableDatabase().query(this.table, this.columns, this.selection, this.selectionArgs, null, null, this.orderBy);
    }

    /** Returns the new row id, or -1 when the row is not inserted, e.g. on a unique index. */
    public long executeInsert() {
        return this.store.getWritableDatabase().insert(this.table, null, this.values);
    }

    public int executeUpdate() {
        // Returns the number of rows changed; without where, every row is updated.
        return this.store.getWritableDatabase().update(this.table, this.values, this.selection, this.selectionArgs);
    }

    /** Without where, deletes every row. */
    public int executeDelete() {
        return this.store.getWritableDatabase().delete(this.table, this.selection, this.selectionArgs);
    }
}
