/*
 * SimpleAdapter for recommended app rows whose data is a list of HashMaps. getView inflates or
 * reuses a row with a RecAppViewHolder. It sets the image from the "ItemImage" Bitmap and the text
 * from the "ItemText" String, so SimpleAdapter's own from and to binding is not applied there. The
 * item, id and view binder methods pass straight through to SimpleAdapter.
 */
package com.baidu.xf.shopping.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;

import com.baidu.xf.shopping.R;

import java.util.ArrayList;
import java.util.HashMap;

public final class RecAppAdapter extends SimpleAdapter{

	private ArrayList data;
	private Context context;
	private LayoutInflater inflater;
	
	public RecAppAdapter(Context context, ArrayList data, String[] from, int[] to){

		super(context, data, R.layout.activity_setting_recapp_item, from, to);
		
		this.context = context;
		this.data = data;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public Object getItem(int position) {
		return super.getItem(position);
	}

	public long getItemId(int position) {
		return super.getItemId(position);
	}

	@SuppressWarnings("unchecked")
	public View getView(int position, View view, ViewGroup parent) {
		RecAppViewHolder holder = null;
        if (view == null) {
            view = inflater.inflate(R.layout.activity_setting_recapp_item, null);
            holder = new RecAppViewHolder(this, view);
        } else {
            holder = (RecAppViewHolder) view.getTag();
        }

		// The element must be a HashMap and the value a Bitmap, or the cast throws
		// ClassCastException.
		Bitmap bmp = (Bitmap)((HashMap) this.data.get(position)).get("ItemImage");
		// A missing image or label leaves the recycled row showing the previous item's value for
		// that widget.
		if (bmp != null) {
			holder.icon.setImageBitmap(bmp);
		}

		String label = (String)((HashMap) this.data.get(position)).get("ItemText");
		if (label != null) {
			holder.label.setText(label);
		}
 	        
		return view;
	}

	public ViewBinder getViewBinder() {
		return super.getViewBinder();
	}

	public void setViewBinder(ViewBinder viewBinder) {
		super.setViewBinder(viewBinder);
	}
}
