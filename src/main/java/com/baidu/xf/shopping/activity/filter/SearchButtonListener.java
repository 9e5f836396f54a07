/*
 * Starts the search screen through the xf.shopping.intent.SEARCH action when the button is tapped,
 * then finishes the result menu activity.
 */
package com.baidu.xf.shopping.activity.filter;

import android.content.Intent;
import android.view.View;

final class SearchButtonListener implements View.OnClickListener {
    final SearchResultFragment fragment;

    SearchButtonListener(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent it = new Intent("xf.shopping.intent.SEARCH");
        fragment.startActivity(it);
        fragment.menuActivity.finish();
    }
}
