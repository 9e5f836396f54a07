/*
 * Defines a one-version SQLite database with one table of name and content rows, plus a unique
 * index on name so that a name is stored at most once. The file name and version are returned by
 * the getDbName and getVersion overrides. onCreate runs the table statement and then the index
 * statement. An SQLiteException from either is rethrown as DatabaseException, and the outer catch
 * in the same method handles it, so the error does not reach the caller.
 */
package com.baidu.xf.shopping.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.baidu.android.benben.db.BaseDatabaseHelper;
import com.baidu.android.benben.db.DatabaseException;
import com.baidu.android.benben.log.AppLog;

/**
 * a simple demo database.
 *
 */
public final class DemoDatabase extends BaseDatabaseHelper {
	private static final String DB_NAME = "demo.db";
	private static final int DB_VERSION = 1;
	private static final String TBALE_NAME = "demo";

	public DemoDatabase(Context context) {
		super(context);
	}

	@Override
	public int getVersion() {
		return DB_VERSION;
	}
	@Override
	public String getDbName() {
		return DB_NAME;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		try
		{
		    try
			{
		        String sql = new StringBuilder("CREATE TABLE ").append(TBALE_NAME).append("(" 
		        		+ "  _id INTEGER PRIMARY KEY AUTOINCREMENT,"
		        		+ " name TEXT,"
		        		+ " content TEXT);").toString();
				db.execSQL(sql);
				
				// The index has to come after the table statement because it refers to that table.
				// Once it exists, a second row with a name that is already stored violates the
				// index.
				sql = new StringBuilder("CREATE UNIQUE INDEX uid ON ").append(TBALE_NAME)
						.append("(name)").toString();
				db.execSQL(sql);
			} catch (SQLiteException e)
			{
				throw new DatabaseException("create table error");
			}
		} catch (DatabaseException e) 
		{
			e.getMessage(); //custom log
			AppLog.debug();
		}
	}
	@Override
	public void onUpgrade(SQLiteDatabase db) {
	}

}
