/*
 * Defines a one-version SQLite database with one table of query text and an integer qtime column,
 * plus a unique index on query so that each query text is stored at most once. onCreate runs the
 * table statement and then the index statement. An SQLiteException from either becomes a
 * DatabaseException, which the outer catch handles in place, so schema errors here do not reach
 * the caller.
 */
package com.baidu.xf.shopping.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.baidu.android.benben.db.BaseDatabaseHelper;
import com.baidu.android.benben.db.DatabaseException;
import com.baidu.android.benben.log.AppLog;

/**
 * database of table Query, to record searching keywords, to show searching history. 
 *
 */
public final class QueryDatabase extends BaseDatabaseHelper {

	private static final String DB_NAME = "query.db";
	private static final int DB_VERSION = 1;
	private static final String TBALE_NAME = "query";

	public QueryDatabase(Context context) {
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
		        		+ " query TEXT,"
		        		+ " qtime INTEGER);").toString();
				db.execSQL(sql);
				
		        // Because of this unique index, inserting a query text that is already stored
		        // violates the constraint and does not add a second row.
		        sql = new StringBuilder("CREATE UNIQUE INDEX uid ON ").append(TBALE_NAME)
						.append("(query)").toString();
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
