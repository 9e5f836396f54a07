/*
 * Stores and looks up named text entries in a table called demo, with a name and a content column
 * per row. Lookups go through queryContent, which returns a Shortcut or null. putContent inserts
 * without checking for an existing name.
 */
package com.baidu.xf.shopping.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.baidu.android.benben.db.SqliteStore;
import com.baidu.android.benben.db.query.SqlQueryBuilder;
import com.baidu.xf.shopping.bean.Shortcut;

public final class ContentStore {

    SqliteStore database;
    
    public ContentStore(SqliteStore store) {
        database = store;
    }
    
    /**
     * Reads only the content column; when several rows share the name, the first row the cursor
     * returns is used. The cursor is closed on both the found and not-found paths.
     */
    private Shortcut queryContent(String table, String name) {
        Shortcut shortcut = null;
        
        Cursor c = new SqlQueryBuilder(database)
                    .from(table, new String[]{"content"})
                    .where("name = ?", name)
                    .executeQuery();
        if (c.getCount() > 0) {
            c.moveToFirst();
            shortcut = new Shortcut(name, c.getString(0));
        }
        c.close();
        
        return shortcut;
    }
    
    public Shortcut getContent(String name) {
        return queryContent("demo", name);
    }
    
    public void putContent(String name, String content) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("content", content);
        new SqlQueryBuilder(database).insertInto("demo").values(values).executeInsert();
    }
    
    public boolean hasContent(String name) {
        return queryContent("demo", name) != null;
    }
}
