/*
 * Renders each ProductParamGroup of the caller's list as one row: the group type, then as many
 * name-value pairs as the holder has slots. Rows are recycled through the ProductParamViewHolder
 * kept in each view's tag. Each bind shows the slots it fills and hides the rest, and pairs appear
 * in the iteration order of the group's map.
 */
package com.baidu.xf.shopping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import com.baidu.xf.shopping.R;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 商品详情页的 “规格参数” Adapter
 * 
 */
public final class ProductParamAdapter extends ArrayAdapter {

    private LayoutInflater inflater;

    public ProductParamAdapter(Context context, List objects) {
        // The given list of ProductParamGroup objects becomes the adapter's backing list.
        super(context, R.layout.product_detail_param_list, objects);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProductParamGroup item = (ProductParamGroup) getItem(position);
        View linearLayout = null;
        ProductParamViewHolder holder = null;
        if (convertView == null) {
            linearLayout = inflater.inflate(R.layout.product_detail_param_list, null);
            holder = new ProductParamViewHolder(this, linearLayout);
        } else {
            linearLayout = convertView;
            holder = (ProductParamViewHolder) linearLayout.getTag();
        }
        if (item != null) {
            // A group with no params gets a blank title, so a recycled row does not keep the
            // previous group's type.
            if (item.getParams().size() > 0) {
                holder.typeText.setText(item.getType());
            } else {
                holder.typeText.setText("");
            }
            int count = 0;
            // Keys must be Strings and values CharSequences, or the casts throw. Once all slots
            // are filled, the remaining entries are skipped: a group of 17 params shows only the
            // first 15 in map order.
            for (Map.Entry param : (Set<Map.Entry>) item.getParams().entrySet()) {
                if (count < holder.itemLayouts.size()) {
                    // A key "Color" becomes the label "Color:".
                    holder.labelViews.get(count).setText((String) param.getKey() + ":");
                    holder.valueViews.get(count).setText((CharSequence) param.getValue());

                    LinearLayout layout = holder.itemLayouts.get(count);
                    // Setting VISIBLE is needed because an earlier bind of this recycled row may
                    // have set this slot to GONE.
                    layout.setVisibility(View.VISIBLE);
                    count++;
                }

            }
            // A recycled row hides the slots its previous group used beyond this group's count.
            for (; count < holder.itemLayouts.size(); count++) {
                holder.itemLayouts.get(count).setVisibility(View.GONE);
            }
        }

        return linearLayout;
    }
}
