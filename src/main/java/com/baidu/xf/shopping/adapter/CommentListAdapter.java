/*
 * List adapter that shows CommentItem objects in the classified comment layout, putting each
 * item's bad-comment text, source and date into a row. Rows are recycled: a new row gets a
 * CommentViewHolder that tags itself onto the view, and a reused row gets its holder back from
 * that tag.
 */
package com.baidu.xf.shopping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.baidu.xf.shopping.R;
import com.baidu.xf.shopping.result.CommentItem;

public final class CommentListAdapter extends ArrayAdapter {
	
    private LayoutInflater inflater;


    public CommentListAdapter(Context context) {
        super(context, R.layout.user_comments_list_item_classified);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public View getView(int position, View view, ViewGroup parent) {
        CommentItem item = (CommentItem) getItem(position);
        CommentViewHolder holder = null;
        if (view == null) {
            view = inflater.inflate(R.layout.user_comments_list_item_classified, null);
            holder = new CommentViewHolder(this, view);
        } else {
            holder = (CommentViewHolder) view.getTag();
        }
        // With a null item, a recycled row keeps the text the previous item set.
        if (item != null) {
        	holder.titleView.setText(item.getBadComment());
			holder.sourceView.setText(item.getCommentSource());
			holder.dateView.setText(item.getCommentDate());
        }
        return view;
    }

}
