/*
 * Contract for turning a ProductDetailRequest into a ProductDetailResult for one product.
 */
package com.baidu.xf.shopping.service;

import com.baidu.xf.shopping.request.ProductDetailRequest;
import com.baidu.xf.shopping.result.ProductDetailResult;

/**
 * 产品搜索接口
 * 
 */
public interface SearchProvider {
	ProductDetailResult search(ProductDetailRequest request);
}
