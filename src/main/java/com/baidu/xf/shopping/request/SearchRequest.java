package com.baidu.xf.shopping.request;

import java.io.Serializable;

/**
 * The request instance for searching product.
 * 
 *
 */
public final class SearchRequest implements Serializable {
	/**
	 * keyword to search
	 */
	private String keyword;

	/**
	 * the startIndex
	 */
	private int startIndex;

	/**
	 * the pageSize
	 */
	private int pageSize;

	/**
	 * the sort Order
	 */
	private String sortOrder;

	/**
	 * @return the startIndex
	 */
	public int getStartIndex() {
		return startIndex;
	}

	/**
	 * @param startIndex
	 *            the startIndex to set
	 */
	public void setStartIndex(int startIndex) {
		this.startIndex = startIndex;
	}

	/**
	 * @param keyword
	 *            the keyword to set
	 */
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	/**
	 * @return the pageSize
	 */
	public int getPageSize() {
		return pageSize;
	}

	/**
	 * @param sortOrder
	 *            the sortOrder to set
	 */
	public void setSortOrder(String sortOrder) {
		this.sortOrder = sortOrder;
	}

	/**
	 * use the default pageSize.
	 */
	public void resetPageSize() {
		// pageSize has no setter and stays 0 until this is called, which sets it to 10.
		this.pageSize = 10;
	}

	/**
	 * @return the keyword
	 */
	public String getKeyword() {
		// Null until setKeyword is called. sortOrder is likewise null until set.
		return keyword;
	}

	/**
	 * @return the sortOrder
	 */
	public String getSortOrder() {
		return sortOrder;
	}

}
