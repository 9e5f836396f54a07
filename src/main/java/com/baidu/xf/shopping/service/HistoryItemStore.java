package com.baidu.xf.shopping.service;

/**
 * 浏览历史
 * 
 */
public interface HistoryItemStore extends ItemStore {
	
}
