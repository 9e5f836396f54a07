/*
 * Adapter that lists FilterGroup categories as checkbox rows. Each row's title is the group
 * category's name, and its check image is selected exactly when that category tag reports itself
 * selected. Rows are recycled through a FilterCateHolder kept in the view tag.
 */
package com.baidu.xf.shopping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.baidu.xf.shopping.R;

public final class FilterCateAdapter extends ArrayAdapter {

	private LayoutInflater inflater;
	private int itemLayout = R.layout.fragment_filter_cate_2_item;
	private ListView listView;
	private Context context;
	private int viewType = 1;

	public FilterCateAdapter(Context context) {
		super(context, 0);
		this.context = context;

		// This assignment replaces the field's initial layout, so rows always use the checkbox
		// variant.
		itemLayout = R.layout.fragment_filter_cate_2_item_checkbox;

		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setListView(ListView listView) {
		this.listView = listView;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		FilterGroup item = (FilterGroup) getItem(position);
		FilterCateHolder holder = null;
		if (view == null) {
			view = inflater.inflate(itemLayout, null);
			holder = new FilterCateHolder(this, view);
		} else {
			holder = (FilterCateHolder) view.getTag();
		}
		if (item != null) {
			// Both branches set the state so that a recycled row does not keep the previous
			// category's selection.
			if (item.getCategory().isSelected()) {
				holder.checkBox.setSelected(true);
			} else {
				holder.checkBox.setSelected(false);
			}

			holder.titleView.setText(item.getCategory().getName());
		}
		return view;
	}
}
