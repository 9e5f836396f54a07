/*
 * Backs the browsing-history store with a SqliteProductDao over the view history table. All item
 * operations come from BaseItemStore, which works through the store field set here.
 */
package com.baidu.xf.shopping.service.impl;

import android.content.Context;

import com.baidu.xf.shopping.dao.impl.SqliteProductDao;
import com.baidu.xf.shopping.database.ViewHistoryTable;
import com.baidu.xf.shopping.service.HistoryItemStore;

/**
 * 浏览历史服务接口实现类
 * 
 */
public final class HistoryItemStoreImpl extends BaseItemStore implements
		HistoryItemStore {
	public HistoryItemStoreImpl(Context context) {
		store = new SqliteProductDao(new ViewHistoryTable(context));
	}
}
