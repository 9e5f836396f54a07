package com.baidu.xf.shopping.activity.filter;

import com.baidu.mobstat.StatService;
import com.baidu.xf.shopping.bean.SearchParams;
import com.baidu.xf.shopping.bean.Tag;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 筛选实体，深度复制searchParams中数据备份，应用后再写回到searchParams
 * 深度复制要求所有元素都实现Cloneable接口，list不可以直接复制
 * */
public final class SearchFilter {

    private Tag cate1;
    private Tag cate2;
    private List brands;
    private List shops;
    private double priceMin;
    private double priceMax;
    private SearchParams model;
    final FilterMenuFragment owner;

    /**
     * Takes a snapshot of the params at once. All edits go to the copies here, and reach the params
     * only when applyFilter runs.
     */
    public SearchFilter(FilterMenuFragment filterMenuFragment, SearchParams model) {
        this.owner = filterMenuFragment;
        this.model = model;
        loadState();
    }

    /**
     * Each tag is copied one by one, so selection changes made in the menu leave the params alone
     * until applied. If a copy throws, every field after it keeps its default: brands and shops
     * may stay null and both prices 0.
     */
    private void loadState() {
        try {
            if (model.getPrimaryTag() == null) {
                this.cate1 = null;
            } else {
                this.cate1 = model.getPrimaryTag().copy();
            }
            if (model.getSecondaryTag() == null) {
                this.cate2 = null;
            } else {
                this.cate2 = model.getSecondaryTag().copy();
            }
            this.brands = new ArrayList();
            for (final Tag tag : (List<Tag>) model.getBrands()) {
                this.brands.add(tag.copy());
            }
            this.shops = new ArrayList();
            for (final Tag tag : (List<Tag>) model.getShops()) {
                this.shops.add(tag.copy());
            }
            // The price range lives in the params' selectedMinPrice and selectedMaxPrice fields.
            // applyFilter writes back to the same fields, so the two must stay paired.
            this.priceMin = model.getSelectedMinPrice();
            this.priceMax = model.getSelectedMaxPrice();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
    }

    /*
     * 单选Tag——getter、setter
     */
    public final Tag getCate1() {
        return cate1;
    }
    public final void setCate1(Tag tag) {
        this.cate1 = tag;
    }
    public final Tag getCate2() {
        return cate2;
    }
    public final void setCate2(Tag tag) {
        this.cate2 = tag;
    }

    /*
     * 品牌——getter、setter
     */
    public final List<Tag> getBrands() {
        return brands;
    }
    /**
     * Matches by equals and copies only the selected flag. Every equal entry is updated, and a tag
     * with no match is ignored.
     */
    public final void updateBrand(Tag tag) {
        for (Tag t : (List<Tag>)this.brands) {
            if (t.equals(tag)) {
                t.setSelected(tag.isSelected());
            }
        }
    }

    /*
     * 商店——getter、setter
     */
    public final List<Tag> getShops() {
        return shops;
    }
    public final void updateShop(Tag tag) {
        for (Tag t : (List<Tag>)this.shops) {
            if (t.equals(tag)) {
                t.setSelected(tag.isSelected());
            }
        }
    }

    /*
     * 价格区间——getter、setter
     */
    public final double getPriceMin() {
        return priceMin;
    }
    public final void setPriceMin(double price) {
        this.priceMin = price;
    }
    public final double getPriceMax() {
        return priceMax;
    }
    public final void setPriceMax(double price) {
        this.priceMax = price;
    }

    /**
     * 应用筛选条件，保存到searchParams中
     */
    public final void applyFilter() {
        // Writes fresh copies, so edits made here after applying do not leak into the params. A null
        // category clears the params' category. Stats events fire only for chosen values, except
        // the price event, which always fires.
        try {
            if (cate1 == null) {
                model.setPrimaryTag(null);
            } else {
                model.setPrimaryTag(cate1.copy());
                StatService.onEvent(owner.activity, "filter_cate1_click", cate1.getName());
            }
            if (cate2 == null) {
                model.setSecondaryTag(null);
            } else {
                model.setSecondaryTag(cate2.copy());
                StatService.onEvent(owner.activity, "filter_cate2_click", cate2.getName());
            }

            Tag t;
            for (Iterator<Tag> iter = this.brands.iterator(); iter.hasNext();) {
                t = iter.next();
                // Every brand is written back, selected or not, so that deselections also reach
                // the params.
                model.updateBrand(t.copy());
                if (t.isSelected()) {
                    StatService.onEvent(owner.activity, "filter_brand_click", t.getName());
                }
            }

            for (Iterator<Tag> iter = this.shops.iterator(); iter.hasNext();) {
                t = iter.next();
                model.updateShop(t.copy());
                if (t.isSelected()) {
                    StatService.onEvent(owner.activity, "filter_shop_click", t.getName());
                }
            }

            model.setSelectedMinPrice(priceMin);
            model.setSelectedMaxPrice(priceMax);
            StatService.onEvent(owner.activity, "filter_price_select", "filter_price_select");
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
    }

}
