/*
 * Holds the check image and title of a category filter row, found by id once, and stores itself as
 * the row's tag so FilterCateAdapter can read it back on reuse.
 */
package com.baidu.xf.shopping.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.xf.shopping.R;

public final class FilterCateHolder {
	ImageView checkBox;
	TextView titleView;
	final FilterCateAdapter adapter;

	public FilterCateHolder(final FilterCateAdapter adapter, View view) {
		this.adapter = adapter;
		this.checkBox = (ImageView) view.findViewById(R.id.checkbox);
		this.titleView = (TextView) view.findViewById(R.id.title);
		view.setTag(this);
	}
}
