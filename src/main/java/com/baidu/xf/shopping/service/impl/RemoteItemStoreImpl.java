package com.baidu.xf.shopping.service.impl;

import android.content.Context;

import com.baidu.xf.shopping.dao.impl.SqliteProductDao;
import com.baidu.xf.shopping.database.ViewHistoryTable;
import com.baidu.xf.shopping.service.RemoteItemStore;

/**
 * 浏览历史服务接口实现类
 * 
 */
public final class RemoteItemStoreImpl extends BaseItemStore implements
		RemoteItemStore {
	public RemoteItemStoreImpl(Context context) {
		store = new SqliteProductDao(new ViewHistoryTable(context));
	}
}
