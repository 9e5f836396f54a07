package com.baidu.xf.shopping.service.impl;

import android.content.Context;

import com.baidu.xf.shopping.dao.impl.SqliteProductDao;
import com.baidu.xf.shopping.database.FavoritesTable;
import com.baidu.xf.shopping.service.LocalItemStore;

/**
 * 收藏夹服务实现类
 * 
 */
public final class LocalItemStoreImpl extends BaseItemStore implements
		LocalItemStore {

	public LocalItemStoreImpl(Context context) {
		store = new SqliteProductDao(new FavoritesTable(context));
	}

}
