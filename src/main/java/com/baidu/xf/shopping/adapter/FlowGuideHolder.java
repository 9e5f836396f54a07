/*
 * Keeps the single image view of a guide page and tags itself onto the view for reuse by
 * FlowGuideAdapter.
 */
package com.baidu.xf.shopping.adapter;

import android.view.View;
import android.widget.ImageView;

import com.baidu.xf.shopping.R;

final class FlowGuideHolder {
	ImageView imageView;

	public FlowGuideHolder(View view) {
		this.imageView = (ImageView) view.findViewById(R.id.photo1);
		view.setTag(this);
	}
}
