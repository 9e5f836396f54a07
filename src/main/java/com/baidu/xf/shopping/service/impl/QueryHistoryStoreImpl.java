/*
 * Keeps recent search queries in the query database. Every method forwards straight to the
 * SqliteQueryDao built in the constructor: searchQueries to a lookup by text, getDefault to the
 * recent queries, and save and clear to writes.
 */
package com.baidu.xf.shopping.service.impl;

import android.content.Context;

import com.baidu.xf.shopping.bean.QueryRecord;
import com.baidu.xf.shopping.dao.QueryDao;
import com.baidu.xf.shopping.dao.impl.SqliteQueryDao;
import com.baidu.xf.shopping.database.QueryDatabase;
import com.baidu.xf.shopping.service.QueryHistoryStore;
import com.baidu.xf.shopping.util.PagedList;

/**
 * 最近搜索接口实现类
 * 
 */
public final class QueryHistoryStoreImpl implements QueryHistoryStore {
	protected QueryDao store;

	public QueryHistoryStoreImpl(Context context) {
		store = new SqliteQueryDao(new QueryDatabase(context));
	}

	@Override
	public final PagedList searchQueries(String query) {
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
