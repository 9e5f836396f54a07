/*
 * Backs the favorites store with a SqliteProductDao over the favorites table. All item operations
 * come from BaseItemStore, which works through the store field set here.
 */
package com.baidu.xf.shopping.service.impl;

import android.content.Context;

import com.baidu.xf.shopping.dao.impl.SqliteProductDao;
import com.baidu.xf.shopping.database.FavoritesTable;
import com.baidu.xf.shopping.service.FavoriteItemStore;

/**
 * 收藏夹服务实现类
 * 
 */
public final class FavoriteItemStoreImpl extends BaseItemStore implements
		FavoriteItemStore {

	public FavoriteItemStoreImpl(Context context) {
		store = new SqliteProductDao(new FavoritesTable(context));
	}

}
