package com.baidu.xf.shopping.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 一页数据及其分页信息
 * <p>
 * Pages are numbered from 1; page 0 also means the first page. The DAOs fill the items after
 * construction.
 */
public final class PagedList {

    private int pageNo;

    private int pageSize;

    /** 总记录数 */
    private int totalCount;

    private List items = new ArrayList();

    public PagedList(int pageNo, int pageSize, int totalCount) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.totalCount = totalCount;
    }

    /**
     * Index of the first row of this page, for example 10 for page 2 of size 10.
     */
    public int getOffset() {
        return Math.max(0, pageNo - 1) * pageSize;
    }

    /**
     * At most this many rows belong to the page.
     */
    public int getLimit() {
        return pageSize;
    }

    public void setItems(List items) {
        this.items = items;
    }

    /**
     * Never null: before setItems it is an empty list.
     */
    public List getItems() {
        return items;
    }

    /**
     * Number of pages, rounded up; 0 when there are no rows.
     */
    public int getPageCount() {
        return (totalCount + pageSize - 1) / pageSize;
    }

    /**
     * Total number of rows in all pages, not only this page.
     */
    public int getItemCount() {
        return totalCount;
    }
}
