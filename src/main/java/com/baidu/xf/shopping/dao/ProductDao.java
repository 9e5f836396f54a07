package com.baidu.xf.shopping.dao;

import com.baidu.xf.shopping.bean.Product;
import com.baidu.xf.shopping.util.PagedList;

/**
 * Defines persistence for saved products: paged listing, clearing and saving, with removal and
 * lookup keyed by dataId.
 */
public interface ProductDao {
    
    public PagedList getProductPage(int pageNo); 
    public void clearProducts();
    public void saveProduct(Product product);
    public void removeProduct(String dataId);
    public Product findProduct(String dataId);
    
}
