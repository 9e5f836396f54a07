/*
 * Lists search-history QueryRecord entries by their query text, and rejects records equal to one
 * already listed. A private items list mirrors the adapter's contents for that duplicate check,
 * and add, insert, remove and clear keep it in step with the base list. Rows are recycled through
 * a QueryHistoryViewHolder stored as each row's tag.
 */
package com.baidu.xf.shopping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.baidu.xf.shopping.R;
import com.baidu.xf.shopping.bean.QueryRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史记录列表 Adapter
 *
 */
public final class QueryHistoryAdapter extends ArrayAdapter {
    
    private ListView listView; 

    private int layoutRes = R.layout.search_queryhistory_item;

    private LayoutInflater inflater;

    private List items = new ArrayList();
    
    public QueryHistoryAdapter(Context context) {
        // Resource 0 is passed because getView inflates layoutRes itself.
        super(context, 0);
        layoutRes= R.layout.search_queryhistory_item;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

 
    /**
     * Calls super.add rather than add, because add is overridden to route here. Equality is
     * decided by QueryRecord's equals.
     */
    public void addItem(QueryRecord item) {
        if (!items.contains(item)) {
            super.add(item);
            items.add(item);
        }
    }
    
    @Override
    public void add(Object item) {
        addItem((QueryRecord) item);
    }

    @Override
    public void clear() {
        super.clear();
        items.clear();
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        QueryRecord queryItem = (QueryRecord) getItem(position);
        View linearLayout; 
        QueryHistoryViewHolder holder;
        // A fresh row gets a new holder, which tags itself onto the row; a recycled row reuses the
        // holder from its tag.
        if (convertView == null) {
            linearLayout = inflater.inflate(layoutRes, null);
            holder = new QueryHistoryViewHolder(linearLayout);
        } else {
            linearLayout = convertView;
            holder = (QueryHistoryViewHolder) linearLayout.getTag();
        }
        if (queryItem != null) {
            holder.queryText.setText(queryItem.getQuery());
        }
        
        return linearLayout;
    }
    
    @Override
    public void insert(Object item, int index) {
        // Same duplicate rule as addItem. The mirror only needs membership, so the item is
        // appended whatever the index.
        if (!items.contains(item)) {
            super.insert((QueryRecord) item, index);
            items.add(item);
        }
    }

    @Override
    public void remove(Object item) {
        // Removes from the base list first, then drops the mirror entry if it is present.
        super.remove((QueryRecord) item);
        if (items.contains(item)) {
            items.remove(item);
        }
    }
}
