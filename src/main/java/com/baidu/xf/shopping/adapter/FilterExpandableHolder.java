/*
 * Caches the radio image, title and arrow image of a filter row and tags itself onto the row.
 * FilterExpandableAdapter uses it for both group and child rows and reads it back from the tag
 * when a row is reused.
 */
package com.baidu.xf.shopping.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.xf.shopping.R;

public final class FilterExpandableHolder {

  final FilterExpandableAdapter adapter;
  ImageView radioButton;
  TextView titleView;
  ImageView arrowView;

  public FilterExpandableHolder(FilterExpandableAdapter adapter, View view) {
    this.adapter = adapter;
    this.radioButton = (ImageView) view.findViewById(R.id.radioBtn);
    this.titleView = (TextView) view.findViewById(R.id.title);
    this.arrowView = (ImageView) view.findViewById(R.id.viewMode);
    view.setTag(this);
  }
}
