package com.baidu.xf.shopping.service;

/**
 * 收藏夹
 * 
 */
public interface FavoriteItemStore extends ItemStore {
	
}
