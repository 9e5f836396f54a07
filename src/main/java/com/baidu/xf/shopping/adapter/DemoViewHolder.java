/*
 * Finds the name and content text views of a demo row once and tags itself onto the row so
 * DemoAdapter can reuse them.
 */
package com.baidu.xf.shopping.adapter;

import android.view.View;
import android.widget.TextView;

import com.baidu.xf.shopping.R;

final class DemoViewHolder {
	TextView nameView;
	TextView contentView;

	public DemoViewHolder(View view) {
		this.nameView = (TextView) view.findViewById(R.id.demo_name);
		this.contentView = (TextView) view.findViewById(R.id.demo_content);
		view.setTag(this);
	}
}
