/*
 * Holds the filters of one product search: keyword, sort type, a primary and a secondary tag,
 * brand, shop and category lists, the price bounds and the price range the user chose. All state
 * is plain fields behind getters and setters. The list setters keep the caller's own list, and
 * updateBrand and updateShop change the Tag objects inside those lists in place, so anyone holding
 * the same Tags sees the new selected flags.
 */
package com.baidu.xf.shopping.bean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 搜索条件
 */
public final class SearchParams implements Cloneable {
    /**
     * 品牌标签
     */
    private List brands = new ArrayList();
    /**
     * 一级标签
     */
    private Tag primaryTag;
    /**
     * 二级标签
     */
    private Tag secondaryTag;
    /**
     * 商店标签
     */
    private List shops = new ArrayList();
    /**
     * 选定的最低价格
     */
    private double selectedMinPrice;
    /**
     * 选定的最高价格
     */
    private double selectedMaxPrice;
    /**
     * 价格区间下限
     */
    private double minPrice = 0.00d;

    /**
     * 价格区间上限
     */
    private double maxPrice = 0.00d;

    /**
     * 分类标签
     */
    private List categories = new ArrayList();
    /**
     * 排序方式
     */
    private int sortType;
    /**
     * 搜索关键词
     */
    private String keyword;

    /**
     * sortType is 0 until setSortType is called.
     */
    public int getSortType() {
        return sortType;
    }

    /**
     * The price bounds are set directly from the answer; the chosen range is selectedMinPrice
     * and selectedMaxPrice.
     */
    public void setMinPrice(double minPrice) {
        this.minPrice = minPrice;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public void setPrimaryTag(Tag primaryTag) {
        this.primaryTag = primaryTag;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Stores the given list itself, not a copy, so later changes to that list show here.
     */
    public void setBrands(List brands) {
        this.brands = brands;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setMaxPrice(double maxPrice) {
        this.maxPrice = maxPrice;
    }

    public void setSecondaryTag(Tag secondaryTag) {
        this.secondaryTag = secondaryTag;
    }

    /**
     * Keeps the caller's list as setBrands does; updateShop then edits its Tags in place.
     */
    public void setShops(List shops) {
        this.shops = shops;
    }

    public List getBrands() {
        return brands;
    }

    public void setSelectedMinPrice(double selectedMinPrice) {
        this.selectedMinPrice = selectedMinPrice;
    }

    /**
     * Copies the selected flag from tag onto every brand equal to it by id and name. Brands must
     * hold only Tag objects, or the cast throws ClassCastException. No match leaves brands
     * unchanged.
     */
    public void updateBrand(Tag tag) {
        // Walks the whole list without stopping at the first match, so every equal entry gets the
        // flag. For example, brands [A unselected, B] and a selected tag equal to A leave A
        // selected and B as it was.
        for (Iterator iterator = brands.iterator(); iterator.hasNext(); ) {
            final Tag t = (Tag) iterator.next();
            if (t.equals(tag)) {
                t.setSelected(tag.isSelected());
            }
        }
    }

    /**
     * Keeps the caller's list; no method here changes categories.
     */
    public void setCategories(List categories) {
        this.categories = categories;
    }

    public List getShops() {
        return shops;
    }

    /**
     * Same as updateBrand, but applied to the shop list.
     */
    public void updateShop(Tag tag) {
        // Shops start as an empty list, so before setShops is called this does nothing.
        for (Iterator iterator = shops.iterator(); iterator.hasNext(); ) {
            final Tag t = (Tag) iterator.next();
            if (t.equals(tag)) {
                t.setSelected(tag.isSelected());
            }
        }
    }

    public void setSelectedMaxPrice(double selectedMaxPrice) {
        this.selectedMaxPrice = selectedMaxPrice;
    }

    /**
     * minPrice is 0.00 until setMinPrice is called; maxPrice works the same way.
     */
    public double getMinPrice() {
        return minPrice;
    }

    public double getMaxPrice() {
        return maxPrice;
    }

    public List getCategories() {
        return categories;
    }

    public Tag getPrimaryTag() {
        return primaryTag;
    }

    public Tag getSecondaryTag() {
        return secondaryTag;
    }

    /**
     * Both selected bounds are 0 until their setters run.
     */
    public double getSelectedMinPrice() {
        return selectedMinPrice;
    }

    public double getSelectedMaxPrice() {
        return selectedMaxPrice;
    }
}
