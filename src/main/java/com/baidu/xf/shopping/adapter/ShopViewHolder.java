/*
 * Looks up once every view of a product-list row and attaches itself to the row as its tag.
 * ShopListAdapter then rebinds recycled rows without searching the view tree again.
 */
package com.baidu.xf.shopping.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.xf.shopping.R;

/**
 * 商品列表 Adapter 使用的 ViewHolder View
 * 
 * @see ShopListAdapter
 */
public final class ShopViewHolder {

    /**
     * Owning adapter, set once in the constructor.
     */
    final ShopListAdapter adapter;

    /**
     * An ImageView, not a CheckBox: the adapter shows selection through setSelected rather than a
     * checked state.
     */
    ImageView checkBox;

    ImageView picture;
    
    TextView nameText;
    
    LinearLayout priceWrapper;
    
    TextView priceText;
    
    /**
     * Shown by the adapter only for corp items.
     */
    TextView basePriceText;
    
    LinearLayout fromWrapper;
    
    TextView fromText;
    
    TextView commentText;
    
    /**
     * Shown by the adapter only for non-corp items that have a mobile URL.
     */
    ImageView fromMark;
    
    ImageView viewModeIcon;

    public ShopViewHolder(ShopListAdapter adapter, View layout) {
        this.adapter = adapter;

        this.checkBox = (ImageView) layout.findViewById(R.id.checkbox);
        this.picture = (ImageView) layout.findViewById(R.id.productPic);
        this.nameText = (TextView) layout.findViewById(R.id.productName);
        this.priceWrapper = (LinearLayout) layout.findViewById(R.id.productPriceWrapper);
        this.priceText = (TextView) layout.findViewById(R.id.productPrice);
        this.basePriceText = (TextView) layout.findViewById(R.id.productPriceBase);
        this.fromWrapper = (LinearLayout) layout.findViewById(R.id.productFromWrapper);
        this.fromText = (TextView) layout.findViewById(R.id.productFrom);
        this.commentText = (TextView) layout.findViewById(R.id.productCmt);
        this.fromMark = (ImageView) layout.findViewById(R.id.productFromMark);
        this.viewModeIcon = (ImageView) layout.findViewById(R.id.viewMode);
        
        // ShopListAdapter.getView reads this tag back whenever it reuses convertView.
        layout.setTag(this);
    }
}
