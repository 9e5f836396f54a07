/*
 * Starts a new search from a tapped history entry. The QueryRecord at the tapped position supplies
 * the query, which goes to the search-result screen when the network is available, or to the
 * no-network screen otherwise, and in both cases the search activity finishes.
 */
package com.baidu.xf.shopping.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.baidu.android.benben.util.NetworkUtil;
import com.baidu.xf.shopping.R;
import com.baidu.xf.shopping.bean.QueryRecord;

/**
 * Listener for SearchActivity
 * This listener is used to turn to search result page
 */
final class SearchHistoryItemListener implements AdapterView.OnItemClickListener {
    /***
     * 当前的上下文
     */
    final SearchActivity activity;

    /**
     * 构造函数
     *
     * @param activity 当前的上下文
     */
    SearchHistoryItemListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(final AdapterView parent, final View view, final int pos,
            final long id) {
        QueryRecord record = (QueryRecord) activity.historyAdapter.getItem(pos);
        com.baidu.mobstat.StatService.onEvent(activity, "search_from_his", "search_from_his");
        if (NetworkUtil.isNetworkAvailable(activity)) {
            Intent intent = new Intent("xf.shopping.intent.SEARCHRESULT");
            intent.putExtra("query", record.getQuery());
            activity.startActivity(intent);
            // Finishing removes the search page from the back stack, so back from the result
            // screen does not land on it.
            activity.finish();
        } else {
            Toast.makeText(activity, R.string.none_networks, Toast.LENGTH_SHORT).show();
            Intent intent = new Intent("xf.shopping.intent.NONENETWORKS");
            intent.putExtra("query", record.getQuery());
            // The from value of 1 is also what SearchSubmitListener sends, so the no-network
            // screen gets the same marker whether the query came from history or typed input.
            intent.putExtra("from", 1);
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
