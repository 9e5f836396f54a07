/*
 * Tracks a keyword and a selection index; the index starts at -1, below any list position, and the
 * keyword starts empty.
 */
package com.baidu.xf.shopping.bean;

public final class QueryState {

    @SuppressWarnings("unused")
    private String keyword;
    private int index;
    
    public QueryState() {
        index = -1;
        keyword = "";
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

}
