/*
 * Two-level filter list whose groups are FilterGroup objects, each holding FilterChild options.
 * Type 1 groups are plain options drawn with a radio image and no arrow. Other groups are
 * expandable and drawn with an arrow whose image follows the expanded, then loading, then
 * collapsed state. Selection lives in the model objects; clearSelection and selectChild change it
 * across every group, then call notifyDataSetChanged so the list redraws.
 */
package com.baidu.xf.shopping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.baidu.xf.shopping.R;

import java.util.ArrayList;
import java.util.List;

public final class FilterExpandableAdapter extends BaseExpandableListAdapter {

  LayoutInflater inflater;
  Context context;
  /**
   * setGroups keeps the given list by reference and does not call notifyDataSetChanged, so a
   * visible list redraws only after a later notify.
   */
  List groups = new ArrayList();

  public FilterExpandableAdapter(Context context) {
    super();
    this.context = context;
    inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  public void setGroups(List groups) {
    this.groups = groups;
  }

  public Object getChild(int groupPosition, int childPosition) {
    FilterGroup group = (FilterGroup) groups.get(groupPosition);
    return group.getChildren().get(childPosition);
  }

  public long getChildId(int groupPosition, int childPosition) {
    // Ids are the positions themselves, so an id names whatever item currently sits at that
    // position.
    return childPosition;
  }

  public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
      View view, ViewGroup parent) {
    FilterChild child = (FilterChild) getChild(groupPosition, childPosition);

    FilterExpandableHolder holder = null;
    if (view == null) {
      // Child rows and group rows inflate different layouts but share FilterExpandableHolder;
      // child rows use only its radio image and title.
      view = inflater.inflate(R.layout.fragment_filter_cate_3_item, null);
      holder = new FilterExpandableHolder(this, view);
    } else {
      holder = (FilterExpandableHolder) view.getTag();
    }

    // Both branches set the radio state so that a recycled row does not keep the previous child's
    // selection.
    if (child.isSelected()) {
      holder.radioButton.setSelected(true);
    } else {
      holder.radioButton.setSelected(false);
    }

    holder.titleView.setText(child.getData().getName());

    return view;
  }

  public int getChildrenCount(int groupPosition) {
    FilterGroup group = (FilterGroup) groups.get(groupPosition);
    return group.getChildren().size();
  }

  public Object getGroup(int groupPosition) {
    return groups.get(groupPosition);
  }

  public int getGroupCount() {
    return groups.size();
  }

  public long getGroupId(int groupPosition) {
    return groupPosition;
  }

  public View getGroupView(int groupPosition, boolean isExpanded, View view,
      ViewGroup parent) {
    FilterGroup group = (FilterGroup) getGroup(groupPosition);

    FilterExpandableHolder holder = null;
    if (view == null) {
      view = inflater.inflate(R.layout.fragment_filter_cate_2_item_radio, null);
      holder = new FilterExpandableHolder(this, view);
    } else {
      holder = (FilterExpandableHolder) view.getTag();
    }

    // A selected type 1 group shows a selected radio and hides the arrow. A selected expandable
    // group hides only the radio and leaves the arrow as the recycled row had it. An unselected
    // expandable group that is both expanded and loading shows the up arrow, because expanded is
    // checked first.
    if (group.isSelected()) {
      if (group.getType() == 1) { // 选项类别
        holder.radioButton.setVisibility(View.VISIBLE);
        holder.radioButton.setSelected(true);
        holder.arrowView.setVisibility(View.INVISIBLE);
      } else {
        holder.radioButton.setVisibility(View.INVISIBLE);
      }
    } else {
      if (group.getType() == 1) { // 选项类别
        holder.radioButton.setVisibility(View.VISIBLE);
        holder.radioButton.setSelected(false);
      } else {
        holder.radioButton.setVisibility(View.INVISIBLE);
      }

      if (group.getType() == 1) { // 选项类别
        holder.arrowView.setVisibility(View.INVISIBLE);
      } else {
        holder.arrowView.setVisibility(View.VISIBLE);
        if (group.isExpanded()) {
          holder.arrowView.setImageResource(R.drawable.filter_spand_up);
        } else if (group.isLoading()) {
          holder.arrowView.setImageResource(R.drawable.loading_1);
        } else {
          holder.arrowView.setImageResource(R.drawable.filter_spand_down);
        }
      }
    }

    holder.titleView.setText(group.getCategory().getName());

    return view;
  }

  public boolean hasStableIds() {
    return true;
  }

  public boolean isChildSelectable(int groupPosition, int childPosition) {
    return true;
  }

  /**
   * Marks every type 1 group selected and every child in every group unselected, then refreshes
   * the list. Groups of other types keep their selected flag, here and in selectChild.
   */
  public void clearSelection() {
    for (Object groupItem : groups) {
      FilterGroup group = (FilterGroup) groupItem;
      if (group.getType() == 1) { // 选项类别
        group.setSelected(true);
      }

      List children = group.getChildren();
      for (Object childItem : children) {
        FilterChild child = (FilterChild) childItem;
        child.setSelected(false);
      }
    }

    notifyDataSetChanged();
  }

  /**
   * Children match by wrapped tag, so a FilterChild built around an equal tag selects the matching
   * child in every group that holds it. All other children and every type 1 group become
   * unselected.
   */
  public void selectChild(FilterChild newChild) {
    for (Object groupItem : groups) {
      FilterGroup group = (FilterGroup) groupItem;
      if (group.getType() == 1) { // 选项类别
        group.setSelected(false);
      }

      List children = group.getChildren();
      for (Object childItem : children) {
        FilterChild child = (FilterChild) childItem;
        if (child.equals(newChild)) {
          child.setSelected(true);
        } else {
          child.setSelected(false);
        }
      }
    }

    notifyDataSetChanged();
  }

}
