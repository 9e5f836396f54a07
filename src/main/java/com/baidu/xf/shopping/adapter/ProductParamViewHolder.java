/*
 * Caches the views of one specification row: the group title plus fifteen parameter slots, each a
 * layout holding a label and a value text view. The three lists are index-aligned, so slot i's
 * layout, label and value all sit at position i. ProductParamAdapter fills slots by that shared
 * index and hides the unused layouts. The constructor stores the holder as the row's tag, so
 * recycled rows skip these lookups.
 */
package com.baidu.xf.shopping.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.xf.shopping.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情页的“规格参数” Adapter 使用的ViewHolder View
 * 
 * @see ProductParamAdapter
 */
final class ProductParamViewHolder {

    /**
     * Owning adapter, set once in the constructor.
     */
    final ProductParamAdapter adapter;

    TextView typeText;

    /**
     * Slot containers. The adapter uses this list's size as the slot limit and toggles their
     * visibility, so 15 entries cap each group at 15 shown pairs.
     */
    List<LinearLayout> itemLayouts = new ArrayList<LinearLayout>();

    /**
     * Label views, aligned by index with itemLayouts.
     */
    List<TextView> labelViews = new ArrayList<TextView>();

    /**
     * Value views, aligned by index with itemLayouts and labelViews.
     */
    List<TextView> valueViews = new ArrayList<TextView>();

    public ProductParamViewHolder(ProductParamAdapter adapter, View layout) {
        this.adapter = adapter;

        this.typeText = (TextView) layout.findViewById(R.id.param_type);

        // The order of these calls fixes the slot index, so param_item_0 becomes slot 0. Adding or
        // removing a slot means changing all three blocks together, so that index i refers to the
        // same row in each list.
        this.itemLayouts.add((LinearLayout) layout.findViewById(R.id.param_item_0));
        this.itemLayouts.add((LinearLayout) layout.findViewById(R.id.param_item_1));
        this.itemLayouts.add((LinearLayout) layout.findViewById(R.id.param_item_2));
        this.itemLayouts.add((LinearLayout) layout.findViewById(R.id.param_item_3));
        this.itemLayouts.add((LinearLayout) layout.findViewById(R.id.param_item_4));
        this.itemLayouts.add((LinearLayout) layout.findViewById(R.id.param_item_5));
        this.itemLayouts.add((LinearLayout) layout.findViewById(R.id.param_item_6));
        this.itemLayouts.add((LinearLayout) layout.findViewById(R.id.param_item_7));
        this.itemLayouts.add((LinearLayout) layout.findViewById(R.id.param_item_8));
        this.itemLayouts.add((LinearLayout) layout.findViewById(R.id.param_item_9));
        this.itemLayouts.add((LinearLayout) layout.findViewById(R.id.param_item_10));
        this.itemLayouts.add((LinearLayout) layout.findViewById(R.id.param_item_11));
        this.itemLayouts.add((LinearLayout) layout.findViewById(R.id.param_item_12));
        this.itemLayouts.add((LinearLayout) layout.findViewById(R.id.param_item_13));
        this.itemLayouts.add((LinearLayout) layout.findViewById(R.id.param_item_14));

        // Labels, added in the same 0 to 14 order as the layouts.
        this.labelViews.add((TextView) layout.findViewById(R.id.param_label_0));
        this.labelViews.add((TextView) layout.findViewById(R.id.param_label_1));
        this.labelViews.add((TextView) layout.findViewById(R.id.param_label_2));
        this.labelViews.add((TextView) layout.findViewById(R.id.param_label_3));
        this.labelViews.add((TextView) layout.findViewById(R.id.param_label_4));
        this.labelViews.add((TextView) layout.findViewById(R.id.param_label_5));
        this.labelViews.add((TextView) layout.findViewById(R.id.param_label_6));
        this.labelViews.add((TextView) layout.findViewById(R.id.param_label_7));
        this.labelViews.add((TextView) layout.findViewById(R.id.param_label_8));
        this.labelViews.add((TextView) layout.findViewById(R.id.param_label_9));
        this.labelViews.add((TextView) layout.findViewById(R.id.param_label_10));
        this.labelViews.add((TextView) layout.findViewById(R.id.param_label_11));
        this.labelViews.add((TextView) layout.findViewById(R.id.param_label_12));
        this.labelViews.add((TextView) layout.findViewById(R.id.param_label_13));
        this.labelViews.add((TextView) layout.findViewById(R.id.param_label_14));

        // Values, in the same order. The adapter indexes all three lists with one counter.
        this.valueViews.add((TextView) layout.findViewById(R.id.param_value_0));
        this.valueViews.add((TextView) layout.findViewById(R.id.param_value_1));
        this.valueViews.add((TextView) layout.findViewById(R.id.param_value_2));
        this.valueViews.add((TextView) layout.findViewById(R.id.param_value_3));
        this.valueViews.add((TextView) layout.findViewById(R.id.param_value_4));
        this.valueViews.add((TextView) layout.findViewById(R.id.param_value_5));
        this.valueViews.add((TextView) layout.findViewById(R.id.param_value_6));
        this.valueViews.add((TextView) layout.findViewById(R.id.param_value_7));
        this.valueViews.add((TextView) layout.findViewById(R.id.param_value_8));
        this.valueViews.add((TextView) layout.findViewById(R.id.param_value_9));
        this.valueViews.add((TextView) layout.findViewById(R.id.param_value_10));
        this.valueViews.add((TextView) layout.findViewById(R.id.param_value_11));
        this.valueViews.add((TextView) layout.findViewById(R.id.param_value_12));
        this.valueViews.add((TextView) layout.findViewById(R.id.param_value_13));
        this.valueViews.add((TextView) layout.findViewById(R.id.param_value_14));

        // The adapter's getView recovers this holder from a recycled view through this tag.
        layout.setTag(this);
    }
}
