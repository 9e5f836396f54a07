/*
 * Model for one filter group: a category Tag, a type, selected, expanded and loading flags, and a
 * mutable list of FilterChild options. The one-argument constructor makes an expandable group of
 * type 0. The two-argument constructor makes an option group of type 1 with an initial selection.
 * Equality and hash code use only the category, so flags and children do not affect matching.
 */
package com.baidu.xf.shopping.adapter;

import com.baidu.xf.shopping.bean.Tag;

import java.util.ArrayList;
import java.util.List;

public final class FilterGroup {
	private Tag category;
	private int type; // 0表示展开项，1表示选项
	private boolean selected;
	private boolean expanded;
	private boolean loading;
	private List children;

	public FilterGroup(Tag category) { // 展开项
		this.category = category;
		this.type = 0;
		children = new ArrayList();
	}

	public FilterGroup(Tag category, boolean selected) {
		this.category = category;
		this.type = 1;
		this.selected = selected;
		children = new ArrayList();
	}

	public Tag getCategory() {
		return category;
	}

	public void addChild(FilterChild child) {
		children.add(child);
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public int getType() {
		return this.type;
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	public void setLoading(boolean loading) {
		this.loading = loading;
	}

	public boolean isSelected() {
		return this.selected;
	}

	public boolean isExpanded() {
		return this.expanded;
	}

	public boolean isLoading() {
		return this.loading;
	}

	/**
	 * Returns the live list, so changes made through it change this group.
	 */
	public List getChildren() {
		return children;
	}

	@Override
	public int hashCode() {
		return category.hashCode();
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;

		FilterGroup that = (FilterGroup) o;

		// equal when both hold equal categories
		return category.equals(that.category);
	}
}
