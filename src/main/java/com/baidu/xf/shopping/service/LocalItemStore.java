package com.baidu.xf.shopping.service;

/**
 * 收藏夹
 * 
 */
public interface LocalItemStore extends ItemStore {
	
}
