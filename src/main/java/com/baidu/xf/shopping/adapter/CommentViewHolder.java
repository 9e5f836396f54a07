/*
 * Caches the title, source and date text views of a comment row and stores itself as the row's
 * tag, so CommentListAdapter can fetch them again without further lookups when the row is reused.
 */
package com.baidu.xf.shopping.adapter;

import android.view.View;
import android.widget.TextView;

import com.baidu.xf.shopping.R;

final class CommentViewHolder {
	TextView titleView;
	TextView sourceView;
	TextView dateView;
	final CommentListAdapter adapter;

	public CommentViewHolder(final CommentListAdapter adapter, View view) {
		this.adapter = adapter;
		this.titleView = (TextView) view.findViewById(R.id.comment_title);
		this.sourceView = (TextView) view.findViewById(R.id.comment_source);
		this.dateView = (TextView) view.findViewById(R.id.comment_date);
		view.setTag(this);
	}
}
