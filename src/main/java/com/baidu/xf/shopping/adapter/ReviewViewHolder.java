/*
 * Caches the title, source and date text views of a review row and registers itself as the view's
 * tag, which ReviewListAdapter reads back to refill a reused row.
 */
package com.baidu.xf.shopping.adapter;

import android.view.View;
import android.widget.TextView;

import com.baidu.xf.shopping.R;

final class ReviewViewHolder {
	TextView titleView;
	TextView sourceView;
	TextView dateView;
	final ReviewListAdapter adapter;

	public ReviewViewHolder(final ReviewListAdapter adapter, View view) {
		this.adapter = adapter;
		this.titleView = (TextView) view.findViewById(R.id.comment_title);
		this.sourceView = (TextView) view.findViewById(R.id.comment_source);
		this.dateView = (TextView) view.findViewById(R.id.comment_date);
		view.setTag(this);
	}
}
