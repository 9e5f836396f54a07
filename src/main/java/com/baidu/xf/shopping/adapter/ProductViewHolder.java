/*
 * Looks up once the text views and rating bar of one product-list row and attaches itself to the
 * row as its tag. ProductListAdapter then refills a recycled row without searching the view tree
 * again.
 */
package com.baidu.xf.shopping.adapter;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.baidu.xf.shopping.R;

/**
 * 商品详情页的 商品列表ListView Adapter 使用的ViewHolder View
 * 
 * @see ProductListAdapter
 */
final class ProductViewHolder {

    /**
     * Owning adapter, set once in the constructor.
     */
    final ProductListAdapter adapter;

    TextView descText;

    TextView priceText;

    RatingBar ratingBar;

    TextView scoreText;

    TextView commentCountText;

    TextView servicesText;

    TextView storeText;

    public ProductViewHolder(ProductListAdapter adapter, View layout) {
        this.adapter = adapter;
        this.descText = (TextView) layout.findViewById(R.id.product_desc);
        this.priceText = (TextView) layout.findViewById(R.id.product_price);
        this.ratingBar = (RatingBar) layout.findViewById(R.id.comment_score_rating_bar);
        this.scoreText = (TextView) layout.findViewById(R.id.comments_score);
        this.commentCountText = (TextView) layout.findViewById(R.id.comments_count);
        this.servicesText = (TextView) layout.findViewById(R.id.product_services);
        this.storeText = (TextView) layout.findViewById(R.id.product_store);
        
        // ProductListAdapter.getView reads this tag back when convertView is reused.
        layout.setTag(this);
    }

}
