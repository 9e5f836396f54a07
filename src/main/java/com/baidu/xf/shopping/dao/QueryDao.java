package com.baidu.xf.shopping.dao;

import com.baidu.xf.shopping.bean.QueryRecord;
import com.baidu.xf.shopping.util.PagedList;

/**
 * Defines storage for search keywords: prefix search, recent listing, clearing and saving, with
 * results returned as PagedList.
 */
public interface QueryDao {
    
    public PagedList searchQueries(String keyword);
  
    public void clearQueries();
    
    public void saveQuery(QueryRecord query);
    
    public PagedList getRecentQueries();
    
}
