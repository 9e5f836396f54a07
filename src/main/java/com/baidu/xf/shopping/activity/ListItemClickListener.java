/*
 * Turns a tap on a shortcut row into a request message (arg1 1002) that carries the row's label.
 * The request goes through the activity's helper, so the tap itself does no search work.
 */
package com.baidu.xf.shopping.activity;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.xf.shopping.bean.Shortcut;

/**
* Listener for the event each item is clicked.
*/
final class ListItemClickListener implements AdapterView.OnItemClickListener {

	final DemoActivity activity;

	ListItemClickListener(DemoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View v, int position,
			long id) {
		// The position is passed to the adapter unchanged, so it assumes the list has no header
		// rows ahead of the items.
		Shortcut shortcutItem = (Shortcut) this.activity.adapter
				.getItem(position);
		Message msg = this.activity.helper.obtainRequest();
		msg.arg1 = 1002;
		msg.obj = shortcutItem.getLabel();
		this.activity.helper.sendRequest(msg);
	}
}
