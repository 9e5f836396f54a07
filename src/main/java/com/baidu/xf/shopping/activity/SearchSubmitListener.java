/*
 * Submits the typed query from the search screen. An empty query only shows a toast and keeps the
 * user on the page. Otherwise the query goes to the search-result screen when the network is
 * available, or to the no-network screen with a from marker, and the search page finishes.
 */
package com.baidu.xf.shopping.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.baidu.android.benben.util.NetworkUtil;
import com.baidu.xf.shopping.R;

/**
 * Listener for SearchActivity
 * This listener is used to turn to search result page
 */
final class SearchSubmitListener implements View.OnClickListener {
    /**
     * 当前的上下文
     */
    final SearchActivity activity;

    /**
     * 构造函数
     *
     * @param activity 当前的上下文
     */
    SearchSubmitListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Emptiness is judged by SearchActivity.isQueryEmpty; in that case no screen is opened and
        // the activity is not finished.
        if (SearchActivity.isQueryEmpty(activity)) {
            Toast.makeText(activity, R.string.search_no_query_input, Toast.LENGTH_SHORT).show();
        } else {
            if (NetworkUtil.isNetworkAvailable(activity)) {
                Intent intent = new Intent("xf.shopping.intent.SEARCHRESULT");
                intent.putExtra("query", activity.getQuery());
                activity.startActivity(intent);
                activity.finish();
            } else {
                Toast.makeText(activity, R.string.none_networks, Toast.LENGTH_SHORT).show();
                Intent intent = new Intent("xf.shopping.intent.NONENETWORKS");
                intent.putExtra("query", activity.getQuery());
                intent.putExtra("from", 1);
                activity.startActivity(intent);
                activity.finish();
            }
        }
    }
}
