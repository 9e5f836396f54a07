/*
 * Adapter for the guide flow that shows one drawable resource id per page. The constructor's list
 * of Integer ids is kept by reference, and its size is the page count. Each getView reuses the
 * row's FlowGuideHolder and sets the image from the id at that position.
 */
package com.baidu.xf.shopping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.baidu.android.benben.log.AppLog;
import com.baidu.xf.shopping.R;

import java.util.ArrayList;
import java.util.List;

public final class FlowGuideAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List images = new ArrayList();

	public FlowGuideAdapter(Context context, List images) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.images = images;
	}

	/**
	 * An element that is not an Integer throws ClassCastException here.
	 */
	private Integer getImage(int position) {
		return (Integer) images.get(position);
	}
	
	public int getCount() {
		return images.size();
	}

	public Object getItem(int position) {
		return getImage(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View view, ViewGroup parent) {
		FlowGuideHolder holder = null;
		if (view == null) {
			view = inflater.inflate(R.layout.flow_guide_item, null);
			holder = new FlowGuideHolder(view);
		} else {
			holder = (FlowGuideHolder) view.getTag();
		}
		
		AppLog.debug();
		// The Integer is unboxed here, so a null element throws NullPointerException.
		holder.imageView.setImageResource(getImage(position));
		
		return view;
	}
}
