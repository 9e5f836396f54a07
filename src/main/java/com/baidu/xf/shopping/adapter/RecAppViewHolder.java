/*
 * Holds the icon and label of a recommended app row, found by id once, and stores itself as the
 * row's tag so RecAppAdapter can get them back when the row is recycled.
 */
package com.baidu.xf.shopping.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.xf.shopping.R;

public final class RecAppViewHolder {
	ImageView icon;
	TextView label;
	final RecAppAdapter adapter;
	
	public RecAppViewHolder(final RecAppAdapter adapter, View view) {
		this.adapter = adapter;
		this.icon = (ImageView) view.findViewById(R.id.activity_setting_recapp_icon);
		this.label = (TextView) view.findViewById(R.id.activity_setting_recapp_label);
		view.setTag(this);
	}
}
