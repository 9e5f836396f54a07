/*
 * Adapter for full comment rows that keeps a side list mirroring its items so that the same
 * CommentItem is not added twice. add and insert go through a contains check on that list, while
 * remove and clear update both lists. getView fills the title, score, source, date and good, bad
 * and other comment text through a recycled CompositeCommentHolder.
 */
package com.baidu.xf.shopping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.baidu.xf.shopping.R;
import com.baidu.xf.shopping.result.CommentItem;

import java.util.ArrayList;
import java.util.List;

public final class CompositeCommentAdapter extends ArrayAdapter {

	/**
	 * Mirror of the adapter's items used for the duplicate checks; contains uses
	 * CommentItem.equals, so that method decides what counts as a duplicate.
	 */
	private List comments = new ArrayList();

	private LayoutInflater inflater;

	public CompositeCommentAdapter(Context context) {
		super(context, R.layout.user_comments_list_item_composite);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void addComment(CommentItem item) {
		if (!comments.contains(item)) {
			super.add(item);
			comments.add(item);
		}
	}

	@Override
	public void add(Object object) {
		// Routes the plain add through the duplicate check; an object that is not a CommentItem
		// throws ClassCastException.
		addComment((CommentItem) object);
	}

	public void clear() {
		super.clear();
		comments.clear();
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		CommentItem item = (CommentItem) getItem(position);
		CompositeCommentHolder holder = null;
		if (view == null) {
			view = inflater.inflate(R.layout.user_comments_list_item_composite, null);
			holder = new CompositeCommentHolder(this, view);
		} else {
			holder = (CompositeCommentHolder) view.getTag();
		}
		if (item != null) {
			holder.titleView.setText(item.getTitle());
			// The score is cast to float because RatingBar takes a float rating.
			holder.ratingBar.setRating((float) item.getCommentScore());
			holder.sourceView.setText(item.getCommentSource());
			holder.timeView.setText(item.getCommentDate());
			holder.goodView.setText(item.getGoodComment());
			holder.badView.setText(item.getBadComment());
			holder.otherView.setText(item.getOtherComment());
		}
		return view;
	}

	@Override
	public void insert(Object object, int index) {
		CommentItem item = (CommentItem) object;
		if (!comments.contains(item)) {
			super.insert(item, index);
			comments.add(item);
		}
	}

	@Override
	public void remove(Object object) {
		CommentItem item = (CommentItem) object;
		// The adapter removal runs whether or not the item is in the mirror list.
		super.remove(item);
		if (comments.contains(item)) {
			comments.remove(item);
		}
	}

}
