/*
 * Wraps a Tag as a filter option with a mutable selected flag. Equality and hash code come from
 * the wrapped tag only, so two wrappers of equal tags match whatever their selection;
 * FilterExpandableAdapter.selectChild matches children through this equals. A null tag makes
 * hashCode and equals throw NullPointerException.
 */
package com.baidu.xf.shopping.adapter;

import com.baidu.xf.shopping.bean.Tag;

public final class FilterChild {

    private Tag data;
    private boolean selected;

    public FilterChild(Tag data, boolean defaultSelected) {
        this.data = data;
        this.selected = defaultSelected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public Tag getData() {
        return data;
    }

    @Override
    public int hashCode() {
        return data.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        FilterChild that = (FilterChild) o;

        // equal when both wrap equal tags
        return data.equals(that.data);
    }
}
