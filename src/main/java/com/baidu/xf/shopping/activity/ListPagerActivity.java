/*
 * Abstract base for activities that page a list: it holds a scroll listener built on this
 * activity, and each subclass implements loadNextPage to fetch the next page.
 */
package com.baidu.xf.shopping.activity;

import android.os.Bundle;
import android.widget.AbsListView;

public abstract class ListPagerActivity extends ShoppingActivity {

    private AbsListView.OnScrollListener scrollListener = new ListScrollListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public abstract void loadNextPage();
}
