/*
 * Backs the product list on the product detail page with ProductResult rows, and rejects any item
 * that equals one already listed. Each add, insert, remove and clear updates both the base
 * ArrayAdapter list and the private items list, which exists only for the duplicate check. getView
 * reuses recycled rows through the ProductViewHolder stored in each row's tag. It resets every
 * field, visibility and icon it touches, so nothing from the previous product stays in the row.
 */
package com.baidu.xf.shopping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.baidu.xf.shopping.R;
import com.baidu.xf.shopping.result.ProductResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情页中的“商品列表”Adapter
 *
 */
public final class ProductListAdapter extends ArrayAdapter {

    private LayoutInflater inflater;

    /**
     * Mirror of the adapter's contents, used only for membership tests. Its order need not match
     * the displayed order, because insert appends here whatever index it uses in the base list.
     */
    private List items = new ArrayList();

    public ProductListAdapter(Context context) {
        // getView inflates this same layout itself instead of relying on the base class to render
        // rows.
        super(context, R.layout.product_detail_list_item);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Calls super.add rather than add, because add is overridden to route here and would recurse.
     * Duplicates are detected through equals on ProductResult.
     */
    public void addProduct(ProductResult item) {
        if (!items.contains(item)) {
            super.add(item);
            items.add(item);
        }
    }

    @Override
    public void add(Object item) {
        // Sends generic adds through the duplicate check; an item that is not a ProductResult
        // throws ClassCastException here.
        addProduct((ProductResult) item);
    }

    @Override
    public void clear() {
        super.clear();
        items.clear();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProductResult product = (ProductResult) getItem(position);
        View linearLayout = null;
        ProductViewHolder holder = null;
        if (convertView == null) {
            // The ProductViewHolder constructor stores itself as the new row's tag, which the else
            // branch reads back when this row is later recycled.
            linearLayout = inflater.inflate(R.layout.product_detail_list_item, null);
            holder = new ProductViewHolder(this, linearLayout);
        } else {
            linearLayout = convertView;
            holder = (ProductViewHolder) linearLayout.getTag();
        }
        if (product != null) {
            holder.descText.setText(product.getTitle());
            holder.priceText.setText(String.format("￥%.0f", product.getPrice()));
            // Rounding to one decimal decides visibility: a score of 0.04 formats as "0.0" and
            // hides the bar and text, while 4.26 gives "4.3" and shows both. INVISIBLE keeps the
            // space in the row, and the bar is set to the raw score.
            String score = String.format("%.1f", product.getScore());
            if (score.equals("0.0")) {
                holder.ratingBar.setVisibility(View.INVISIBLE);
                holder.scoreText.setVisibility(View.INVISIBLE);
            } else {
                holder.ratingBar.setVisibility(View.VISIBLE);
                holder.scoreText.setVisibility(View.VISIBLE);
                holder.ratingBar.setRating(product.getScore());
                holder.scoreText.setText(String.format("%.1f分", product.getScore()));
            }
            // A zero count shows the no_comments string. Otherwise the comments_count resource
            // serves as the format pattern that receives the count.
            if (product.getCommentsCount() == 0) {
                holder.commentCountText.setText(R.string.no_comments);
            } else {
                holder.commentCountText.setText(String.format(
                        getContext().getResources().getString(R.string.comments_count),
                        product.getCommentsCount()));
            }
            holder.servicesText.setText(product.getServices());
            holder.storeText.setText(product.getStore());
            // A non-empty mobile URL puts the phone icon to the right of the store text. The else
            // branch clears it because a recycled row may still carry the icon.
            if (product.getMobileUrl() != null && !"".equals(product.getMobileUrl())) {
                holder.storeText.setCompoundDrawablesWithIntrinsicBounds(null, 
                		null, 
                		getContext().getResources().getDrawable(R.drawable.icon_phone), null);
            } else {
                holder.storeText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        }

        return linearLayout;
    }

    @Override
    public void insert(Object item, int index) {
        // Same duplicate rule as addProduct. The item is appended to items whatever the index,
        // since only membership matters there.
        if (!items.contains(item)) {
            super.insert((ProductResult) item, index);
            items.add(item);
        }
    }

    @Override
    public void remove(Object item) {
        // Removes from the base list unconditionally, then drops the mirror entry if it is
        // present.
        super.remove((ProductResult) item);
        if (items.contains(item)) {
            items.remove(item);
        }
    }
}
