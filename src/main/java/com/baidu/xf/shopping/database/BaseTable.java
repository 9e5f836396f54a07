package com.baidu.xf.shopping.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.baidu.android.benben.db.BaseDatabaseHelper;

/**
 * Shared schema for tables that store product rows. onCreate and onUpgrade are final, so
 * subclasses supply only the table name, database name and version.
 */
public abstract class BaseTable extends BaseDatabaseHelper 
{
	/**
	 * the table name in database
	 */
	public abstract String getTableName();

	/**
	 * Constructor
	 * 
	 * @param context
	 */
	public BaseTable(Context context) 
	{
		super(context);
	}

	/**
     * create the table in database. (final)
     * 
     * @param db
     */
	@Override
	public final void onCreate(SQLiteDatabase db) {
		// IF NOT EXISTS makes a repeated call a no-op when the table is already present.
		StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS ");
		sb.append(this.getTableName()).append("(");

		sb.append("_id").append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
		sb.append("data_id").append(" TEXT,");
		sb.append("title").append(" TEXT,");
		sb.append("description").append(" TEXT,");
		sb.append("image_path").append(" TEXT,");
		sb.append("price").append(" REAL,");
		sb.append("seller").append(" TEXT,");
		sb.append("comment_count").append(" INTEGER,");
		sb.append("is_corp").append(" INTEGER,");
		sb.append("query").append(" TEXT,");
		sb.append("result_json").append(" TEXT,");
		sb.append("url").append(" TEXT,");
		sb.append("mobile_url").append(" TEXT,");
		sb.append("goods_type").append(" TEXT,");
		sb.append("addTime").append(" INTEGER,");
		sb.append("source").append(" INTEGER");
		sb.append(");");
		db.execSQL(sb.toString());
	}

	/**
     * deal with update action. this implementation drops the table and creates it again. 
     * 
     * @param db
     */
	@Override
	public final void onUpgrade(SQLiteDatabase db) {
		// Every stored row is discarded, and the table is rebuilt empty from the column list in
		// onCreate.
		final String execDropStr = "DROP TABLE IF EXISTS " + this.getTableName();
		db.execSQL(execDropStr); //drop table

		//create new table
		this.onCreate(db);
	}

}
