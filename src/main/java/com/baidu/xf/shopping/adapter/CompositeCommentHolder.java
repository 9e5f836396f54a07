/*
 * Looks up the seven widgets of a composite comment row once: title, rating bar, source, time, and
 * good, bad and other comment text. It keeps the owning adapter and registers itself as the row's
 * tag for CompositeCommentAdapter to read back on reuse. The casts must match the layout's widget
 * types or construction throws ClassCastException.
 */
package com.baidu.xf.shopping.adapter;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.baidu.xf.shopping.R;

final class CompositeCommentHolder {

	TextView titleView;
	RatingBar ratingBar;
	TextView sourceView;
	TextView timeView;
	TextView goodView;
	TextView badView;
	TextView otherView;
	final CompositeCommentAdapter adapter;

	public CompositeCommentHolder(final CompositeCommentAdapter adapter, View view) {
		this.adapter = adapter;
		this.titleView = (TextView) view.findViewById(R.id.comment_title);
		this.ratingBar = (RatingBar) view.findViewById(R.id.comment_score_rating_bar);
		this.sourceView = (TextView) view.findViewById(R.id.comment_source);
		this.timeView = (TextView) view.findViewById(R.id.comment_time);
		this.goodView = (TextView) view.findViewById(R.id.good_comment);
		this.badView = (TextView) view.findViewById(R.id.bad_comment);
		this.otherView = (TextView) view.findViewById(R.id.other_comment);
		view.setTag(this);
	}
}
