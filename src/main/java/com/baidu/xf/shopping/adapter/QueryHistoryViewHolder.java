/*
 * Holds the query text view of one search-history row and tags the row with itself, so
 * QueryHistoryAdapter can reuse it.
 */
package com.baidu.xf.shopping.adapter;

import android.view.View;
import android.widget.TextView;

import com.baidu.xf.shopping.R;

/**
 * 搜索历史记录列表View
 *
 */
final class QueryHistoryViewHolder {
    
    TextView queryText;

    
    public QueryHistoryViewHolder(View layout) {
        this.queryText = (TextView) layout.findViewById(R.id.query);

        layout.setTag(this);
    }
}
