/*
 * Implements QueryDao on a table named query with _id, query and qtime columns. saveQuery keeps
 * one row per keyword text by updating qtime when a keyword repeats. Both list methods sort by
 * qtime descending, so a keyword saved again rises to the top. Each list method asks PagedList for
 * page 0 with a page size of 8.
 */
package com.baidu.xf.shopping.dao.impl;

import android.content.ContentValues;
import android.database.Cursor;

import com.baidu.android.benben.db.SqliteStore;
import com.baidu.android.benben.db.query.SqlQueryBuilder;
import com.baidu.xf.shopping.bean.QueryRecord;
import com.baidu.xf.shopping.dao.QueryDao;
import com.baidu.xf.shopping.util.PagedList;

import java.util.ArrayList;
import java.util.List;

public final class SqliteQueryDao implements QueryDao {

    private SqliteStore database;

    public SqliteQueryDao(SqliteStore database) {
        this.database = database;
    }

    /**
     * Maps one row to a QueryRecord by column name. Only the list methods use it, since saveQuery
     * reads its projection by position.
     */
    private static QueryRecord cursorToQuery(Cursor c) {
        QueryRecord queryRecord = new QueryRecord();
        queryRecord.setId(c.getInt(c.getColumnIndex("_id")));
        queryRecord.setQuery(c.getString(c.getColumnIndex("query")));
        queryRecord.setTime(c.getLong(c.getColumnIndex("qtime")));
        return queryRecord;
    }

    /*
     * (non-Javadoc)
     * @see com.baidu.xf.shopping.dao.QueryDao#searchQueries(java.lang.String)
     */
    @Override
    public PagedList searchQueries(String keyword) {
        SqlQueryBuilder sqb = new SqlQueryBuilder(database);
        List queryArray = new ArrayList();

        // Matches keywords that begin with the given text by appending %, newest first; for
        // example, keyword "sh" matches "shoes" and "shirt".
        Cursor c = sqb.from("query", new String[] {
                        "_id", "query",
                        "qtime" })
                .where("query like ?", keyword + "%")
                .orderBy("qtime desc").executeQuery();

        // Always asks PagedList for page 0 with size 8; the loop below copies from its offset up
        // to offset plus limit and stops early past the last row.
        PagedList pagedList = new PagedList(0, 8, c.getCount());
        for (int i = pagedList.getOffset(); i < (pagedList.getOffset() + pagedList.getLimit())
                && c.moveToPosition(i); i++) {
            queryArray.add(cursorToQuery(c));
        }
        pagedList.setItems(queryArray);
        c.close();
        return pagedList;
    }

    /*
     * (non-Javadoc)
     * @see com.baidu.xf.shopping.dao.QueryDao#clearQueries()
     */
    @Override
    public void clearQueries() {
        new SqlQueryBuilder(database).from("query").executeDelete();
    }

    /*
     * (non-Javadoc)
     * @see com.baidu.xf.shopping.dao.QueryDao#saveQuery(com.baidu.xf.shopping.bean.QueryRecord)
     */
    @Override
    public void saveQuery(QueryRecord queryRecord) {
        ContentValues values = new ContentValues();
        values.put("query", queryRecord.getQuery());
        values.put("qtime", queryRecord.getTime());

        String query = queryRecord.getQuery();
        QueryRecord qr = null;

        Cursor c = new SqlQueryBuilder(database).from("query",
                        new String[] { "_id",
                                "query", "qtime" })
                .where("query = ?", query).executeQuery();

        if (c.getCount() > 0) {
            c.moveToFirst();
            // Reads by position because the projection lists _id, query and qtime in that order;
            // changing the projection would shift these indexes.
            qr = new QueryRecord(c.getString(1), c.getLong(2));
            qr.setId(c.getLong(0));
        }
        c.close();

        if (qr != null) {
            // Updates the matched row by _id, refreshing qtime so the keyword sorts as the most
            // recent.
            new SqlQueryBuilder(database).update("query")
                    .where("_id = ?", Long.toString(qr.getId()))
                    .values(values).executeUpdate();
        } else {
            // No row has this exact text, so a new row is created.
            new SqlQueryBuilder(database).insertInto("query").values(values).executeInsert();
        }
    }

    /*
     * (non-Javadoc)
     * @see com.baidu.xf.shopping.dao.QueryDao#getRecentQueries()
     */
    @Override
    public PagedList getRecentQueries() {
        List queryArray = new ArrayList();

        Cursor c = new SqlQueryBuilder(database).from("query")
                .orderBy("qtime desc").executeQuery();

        // Lists all keywords whatever their text, newest first, with the same page 0 and size 8 as
        // searchQueries.
        PagedList pagedList = new PagedList(0, 8, c.getCount());
        for (int i = pagedList.getOffset(); i < (pagedList.getOffset() + pagedList.getLimit())
                && c.moveToPosition(i); i++) {
            queryArray.add(cursorToQuery(c));
        }
        pagedList.setItems(queryArray);
        c.close();
        return pagedList;
    }
}
