/*
 * Implements ItemStore by passing every call to the ProductDao in store, which a subclass must
 * assign before any method is used. All methods are final, so subclasses differ only in the DAO
 * they supply.
 */
package com.baidu.xf.shopping.service.impl;

import com.baidu.xf.shopping.bean.Product;
import com.baidu.xf.shopping.dao.ProductDao;
import com.baidu.xf.shopping.service.ItemStore;
import com.baidu.xf.shopping.util.PagedList;

/**
 * 收藏夹和浏览历史服务接口实现类
 * 
 */
public abstract class BaseItemStore implements ItemStore {
	protected ProductDao store;

	@Override
	public final PagedList getPage(int start) {
		return store.getProductPage(start);
	}

	@Override
	public final void clear() {
		store.clearProducts();
	}

	@Override
	public final void save(Product product) {
		store.saveProduct(product);
	}

	@Override
	public final void remove(String dataId) {
		store.removeProduct(dataId);
	}

	@Override
	public final Product load(String dataId) {
		return store.findProduct(dataId);
	}
}
