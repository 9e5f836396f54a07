package com.baidu.xf.shopping.service;

import com.baidu.xf.shopping.bean.Product;
import com.baidu.xf.shopping.util.PagedList;

/**
 * 收藏夹和浏览历史接口
 * 
 */
public interface ItemStore {

	/**
	 * 获取一页内容
	 * 
	 * @param start
	 *            开始编号
	 */
	public PagedList getPage(int start);

	/**
	 * 清空所有内容
	 */
	public void clear();

	/**
	 * 保存一条记录
	 */
	public void save(Product product);

	/**
	 * 删除一条记录
	 */
	public void remove(String dataId);

	/**
	 * 查找一条记录
	 */
	public Product load(String dataId);

}
