/*
 * Binds the product-record schema shared by BaseTable to its own database file, version 4 and
 * table name. Creation and the drop-and-recreate upgrade come unchanged from BaseTable's final
 * methods.
 */
package com.baidu.xf.shopping.database;

import android.content.Context;

/**
 * database of table Favorite, to store favorite. 
 *
 */
public final class FavoritesTable extends BaseTable {
	private static final String DB_NAME = "my_favorites.db";
	private static final int    DB_VERSION = 4;
	private static final String TABLE_NAME = "my_favorites";

	public FavoritesTable(Context context) {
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
	public String getTableName() {
		return TABLE_NAME;
	}

}
