package com.baidu.xf.shopping.service;

import com.baidu.xf.shopping.bean.SearchParams;
import com.baidu.xf.shopping.bean.Tag;

import java.util.List;

/**
 * 搜索结果接口
 * 
 */
public interface ResultStore {
	/**
	 * 获取当前正在搜索的内容
	 */
	public SearchParams getCurrent();

	/**
	 * 搜索结果列表
	 * 
	 * @param start
	 *            开始编号
	 * @param filter
	 *            是否获取过滤内容
	 */
	public List getResults(int start, boolean filter);

	/**
	 * 获取细分类搜索结果
	 * 
	 * @param tag
	 */
	public List getCategoryResults(Tag tag);

	/**
	 * 设置当前搜索内容
	 */
	public void setCurrent(SearchParams query);

	/**
	 * 获取返回数量
	 */
	public int getDispNum();
}
