/*
 * Holds one saved search keyword with its row id and the time it was recorded. SqliteQueryDao
 * reads and writes it against the query table, and its saveQuery keeps one row per keyword text.
 */
package com.baidu.xf.shopping.bean;

public final class QueryRecord {
    
    private long id;
    private String query;
    private long time;
    
    public QueryRecord() {
        
    }
    
    public QueryRecord(String query, long time) {
        this.query = query;
        this.time = time;
    }

    public long getId() {
        return id;
    }


    public void setId(long id) {
        this.id = id;
    }


    /**
     * 设置查询关键词
     */
    public void setQuery(String query) {
        this.query = query;
    }
    
    /**
     * 获取查询关键词
     */
    public String getQuery() {
        return query;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }
    
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        
        QueryRecord qr = (QueryRecord)obj;
        // Equality uses the keyword text alone and ignores id and time, the same way saveQuery
        // treats a repeated keyword as the same record.
        return query != null ? query.equals(qr.query) : qr.query == null;
    }

    @Override
    public final int hashCode() {
        // Requires a non-null query.
        return query.hashCode();
    }
}
