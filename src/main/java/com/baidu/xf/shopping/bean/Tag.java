/*
 * Represents a selectable tag identified by an id and a name, with a selected flag that can change
 * after construction; copy produces a separate Tag through Object.clone.
 */
package com.baidu.xf.shopping.bean;

/**
 * 标签
 */
public final class Tag implements Cloneable {
    /**
     * 标签id，相同描述的标签必须具有相同unique id
     * 否则比较标签是否相同的方法有误
     */
    private int id;
    /**
     * 标签名称
     */
    private String name;
    /**
     * 标签是否选中
     */
    private boolean selected;

    /**
     * @param id   标签id
     * @param name 标签名称
     */
    public Tag(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Shallow copy via Object.clone, allowed because Tag implements Cloneable; the copy keeps the
     * current selected flag and shares the same name string.
     */
    public Tag copy() throws CloneNotSupportedException {
        return (Tag) super.clone();
    }

    /**
     * 设置标签是否选中
     *
     * @param selected 是否选中
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * 获取标签id
     *
     * @return 标签id
     */
    public int getId() {
        return id;
    }

    /**
     * 获取标签名称
     *
     * @return 标签名称
     */
    public String getName() {
        return name;
    }

    /**
     * 查询标签是否选中
     *
     * @return true代表已选中，false代表未选中
     */
    public boolean isSelected() {
        return selected;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Tag tag = (Tag) o;

        // Both id and name must match, and a null name never equals anything but the same
        // instance; the selected flag is ignored.
        return id == tag.id && name != null && name.equals(tag.name);
    }

    @Override
    public int hashCode() {
        return ((int) (id ^ (id >>> 32))) + name.hashCode();
    }
}
