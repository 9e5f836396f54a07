package com.baidu.xf.shopping.service;

import com.baidu.xf.shopping.bean.QueryRecord;
import com.baidu.xf.shopping.util.PagedList;

/**
 * 最近搜索
 * 
 */
public interface QueryHistoryStore {
	/**
	 * 搜索关键词
	 */
	public PagedList searchQueries(String query);

	/**
	 * 删除所有记录
	 */
	public void clear();

	/**
	 * 保存一条记录
	 */
	public void save(QueryRecord query);

	/**
	 * 获取默认显示的内容
	 */
	public PagedList getDefault();

}
