/*
 * Same row handling as the classified comment list, except that the title shows each CommentItem's
 * good-comment text, with its source and date. It inflates the classified comment layout and
 * attaches a ReviewViewHolder as the row tag on first use. It reads that holder back from the tag
 * when a row is reused.
 */
package com.baidu.xf.shopping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.baidu.xf.shopping.R;
import com.baidu.xf.shopping.result.CommentItem;

public final class ReviewListAdapter extends ArrayAdapter {
	
    private LayoutInflater inflater;


    public ReviewListAdapter(Context context) {
        super(context, R.layout.user_comments_list_item_classified);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public View getView(int position, View view, ViewGroup parent) {
        CommentItem item = (CommentItem) getItem(position);
        ReviewViewHolder holder = null;
        if (view == null) {
            view = inflater.inflate(R.layout.user_comments_list_item_classified, null);
            holder = new ReviewViewHolder(this, view);
        } else {
            holder = (ReviewViewHolder) view.getTag();
        }
        // With a null item, the recycled row keeps its earlier text.
        if (item != null) {
        	holder.titleView.setText(item.getGoodComment());
			holder.sourceView.setText(item.getCommentSource());
			holder.dateView.setText(item.getCommentDate());
        }
        return view;
    }

}
