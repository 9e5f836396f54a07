package com.baidu.xf.shopping.service.impl;

import android.content.Context;

import com.baidu.xf.shopping.bean.QueryRecord;
import com.baidu.xf.shopping.dao.QueryDao;
import com.baidu.xf.shopping.dao.impl.SqliteQueryDao;
import com.baidu.xf.shopping.database.QueryDatabase;
import com.baidu.xf.shopping.service.DetailStore;
import com.baidu.xf.shopping.util.PagedList;

/**
 * 最近搜索接口实现类
 * 
 */
public final class DetailStoreImpl implements DetailStore {
	protected QueryDao store;

	public DetailStoreImpl(Context context) {
		store = new SqliteQueryDao(new QueryDatabase(context));
	}

	@Override
	public final PagedList getDetail(String query) {
		return store.searchQueries(query);
	}

	@Override
	public final void clear() {
		store.clearQueries();
	}

	@Override
	public final void save(QueryRecord query) {
		store.saveQuery(query);
	}

	@Override
	public final PagedList getDefault() {
		return store.getRecentQueries();
	}
}
