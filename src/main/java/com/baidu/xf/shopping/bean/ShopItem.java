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
    private String label;
    private String note;

    /**
     * Text fields start empty rather than null, so the getters return empty strings until a setter
     * passes null. The image stays null until setImage is called.
     */
    public ShopItem() {
        position = 0;
        title = "";
        subtitle = "";
        label = "";
        note = "";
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

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getNote() {
        return note;
    }

    public Bitmap getImage() {
        return image;
    }
}
