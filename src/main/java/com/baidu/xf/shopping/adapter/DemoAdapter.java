/*
 * Adapter showing Shortcut items as label and value pairs in the demo item layout, reusing rows
 * through a DemoViewHolder stored as the view's tag.
 */
package com.baidu.xf.shopping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.baidu.xf.shopping.R;
import com.baidu.xf.shopping.bean.Shortcut;

public final class DemoAdapter extends ArrayAdapter {

	private LayoutInflater inflater;
	private int layoutRes = R.layout.demo_item;
	private ListView listView;

	public DemoAdapter(Context context) {
		// The base class gets 0 as its layout resource; getView inflates layoutRes itself instead
		// of using the resource passed here.
		super(context, 0);
		layoutRes = R.layout.demo_item;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setListView(ListView listView) {
		this.listView = listView;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		Shortcut item = (Shortcut) getItem(position);
		DemoViewHolder holder = null;
		if (view == null) {
			view = inflater.inflate(layoutRes, null);
			holder = new DemoViewHolder(view);
		} else {
			holder = (DemoViewHolder) view.getTag();
		}
		// A null item leaves a recycled row with the previous shortcut's text.
		if (item != null) {
			holder.nameView.setText(item.getLabel());
			holder.contentView.setText(item.getValue());
		}
		return view;
	}
}
