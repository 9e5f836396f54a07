package com.baidu.xf.shopping.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Transmit item click to the activity when clicking list view
 */
final class ProductListItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Corresponding activity
     */
    final ProductListActivity activity;

    /**
     * Constructor
     *
     * @param activity Corresponding activity
     */
    ProductListItemClickListener(ProductListActivity activity) {
        this.activity = activity;
    }

    /**
     * Passes on only the row view and its position; parent and id are dropped. In a ListView with
     * header views, pos counts those headers too.
     */
    @Override
    public final void onItemClick(final AdapterView parent, final View view, final int pos,
            final long id) {
        activity.handleItemClick(view, pos);
    }
}
