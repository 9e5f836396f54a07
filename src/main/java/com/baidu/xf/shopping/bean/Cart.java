package com.baidu.xf.shopping.bean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 购物车
 */
public final class Cart implements Cloneable {
    /**
     * 购物车中的商品标签
     */
    private List items = new ArrayList();
    /**
     * 一级标签
     */
    private Tag primaryTag;
    /**
     * 二级标签
     */
    private Tag secondaryTag;
    /**
     * 购物车中商品的赠品标签
     */
    private List gifts = new ArrayList();
    /**
     * 商品合计
     */
    private double subtotal;
    /**
     * 运费
     */
    private double shipping;
    /**
     * 应付总额
     */
    private double total = 0.00d;

    /**
     * 优惠金额
     */
    private double discount = 0.00d;

    /**
     * 优惠券集合
     */
    private List coupons = new ArrayList();
    /**
     * 购物车id
     */
    private int id;
    /**
     * 购物车名称
     */
    private String name;

    public int getId() {
        return id;
    }

    /**
     * Totals are set directly; this class never computes them from items, shipping or discount.
     */
    public void setTotal(double total) {
        this.total = total;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPrimaryTag(Tag primaryTag) {
        this.primaryTag = primaryTag;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Stores the given list itself, not a copy, so later changes to that list show in the cart.
     */
    public void setItems(List items) {
        this.items = items;
    }

    public String getName() {
        return name;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public void setSecondaryTag(Tag secondaryTag) {
        this.secondaryTag = secondaryTag;
    }

    public void setGifts(List gifts) {
        this.gifts = gifts;
    }

    public List getItems() {
        return items;
    }

    public void setSubtotal(double subtotal) {
        this.subtotal = subtotal;
    }

    /**
     * Copies the selected flag from tag onto every item equal to it by id and name. Items must
     * hold only Tag objects, or the cast throws ClassCastException. No match leaves items
     * unchanged.
     */
    public void updateItem(Tag tag) {
        for (Iterator iterator = items.iterator(); iterator.hasNext(); ) {
            final Tag t = (Tag) iterator.next();
            if (t.equals(tag)) {
                t.setSelected(tag.isSelected());
            }
        }
    }

    public void setCoupons(List coupons) {
        this.coupons = coupons;
    }

    public List getGifts() {
        return gifts;
    }

    /**
     * Same as updateItem, but applied to the gift list.
     */
    public void updateGift(Tag tag) {
        for (Iterator iterator = gifts.iterator(); iterator.hasNext(); ) {
            final Tag t = (Tag) iterator.next();
            if (t.equals(tag)) {
                t.setSelected(tag.isSelected());
            }
        }
    }

    public void setShipping(double shipping) {
        this.shipping = shipping;
    }

    public double getTotal() {
        return total;
    }

    public double getDiscount() {
        return discount;
    }

    public List getCoupons() {
        return coupons;
    }

    public Tag getPrimaryTag() {
        return primaryTag;
    }

    public Tag getSecondaryTag() {
        return secondaryTag;
    }

    public double getSubtotal() {
        return subtotal;
    }

    public double getShipping() {
        return shipping;
    }
}
