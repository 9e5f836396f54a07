/*
 * Holds the display data for one shopping entry in a product detail view: a position, a title and
 * subtitle, an icon URL, a link and an optionally loaded Bitmap.
 */
package com.baidu.xf.shopping.bean;

import android.graphics.Bitmap;

/**
 * 商品详情的购物项
 */
public final class ShopItem {

    private int position;
    private Bitmap image;
    private String title;
    private String subtitle;
    private String iconUrl;
    private String link;

    /**
     * String fields start empty rather than null, so their getters return "" until set; the image
     * stays null until setImage supplies a bitmap.
     */
    public ShopItem() {
        position = 0;
        title = "";
        subtitle = "";
        iconUrl = "";
        link = "";
        image = null;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setImage(Bitmap bitmap) {
        image = bitmap;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getLink() {
        return link;
    }

    public Bitmap getImage() {
        return image;
    }
}
