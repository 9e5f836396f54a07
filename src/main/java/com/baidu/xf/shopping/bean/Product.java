/*
 * Holds one product record as it moves between search results and the local product table.
 * SqliteProductDao fills every field from a row and writes most of them back, keyed by dataId.
 * Identity rests on dataId alone, so the numeric id from the table plays no part in comparison.
 * toString prints every field.
 */
package com.baidu.xf.shopping.bean;

import java.io.Serializable;

/**
 * 商品
 */
public class Product implements Serializable {
    /**
     * 商品id
     */
    private long id;
    /**
     * 商品数据id
     */
    private String dataId;
    /**
     * 商品名称
     */
    private String title;
    /**
     * 商品描述
     */
    private String description;
    /**
     * 商品图片路径
     */
    private String imagePath;
    /**
     * 商品价格
     */
    private double price;
    /**
     * 商品卖家
     */
    private String seller;
    /**
     * 商品评论数量
     */
    private int commentCount;
    /**
     * 是否是网上商户
     */
    private boolean corp;
    /**
     * 查询关键词
     */
    private String query;
    
    /**
     * Raw result text kept alongside the parsed fields; it is stored in the result_json column.
     */
    private String resultJson;

    private String goodsType;
    
    /**
     * Timestamp in milliseconds. SqliteProductDao overwrites it with the current time on every
     * save and sorts pages by it, newest first.
     */
    private long addTime;
    
    private String url;
    private String mobileUrl;
    
    /**
     * This class gives its values no meaning; it is copied to and from the source column
     * unchanged.
     */
    private int source;

    /**
     * Leaves every field at its Java default (null, 0 or false); SqliteProductDao builds products
     * this way and then sets each column through the setters.
     */
    public Product() {

    }

    /**
     * Sets the nine listing fields; query, resultJson, goodsType, addTime, url, mobileUrl and
     * source stay at their defaults.
     */
    public Product(long id, String dataId, String title, String description,
                   String imagePath, double price, String seller,
                   int commentCount, boolean corp) {
        this.id = id;
        this.dataId = dataId;
        this.title = title;
        this.description = description;
        this.imagePath = imagePath;
        this.price = price;
        this.seller = seller;
        this.commentCount = commentCount;
        this.corp = corp;
    }

    public Product(String dataId, String title, String description, String imagePath,
                   double price, String seller, int commentCount, boolean corp, String query) {
        // Passes id 0, so a product built this way has no table id until setId is called.
        this(0, dataId, title, description, imagePath, price, seller, commentCount, corp);
        this.query = query;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getId() {
        return id;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setCorp(boolean corp) {
        this.corp = corp;
    }

    public String getTitle() {
        return title;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public String getQuery() {
        return query;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDataId() {
        return dataId;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getDescription() {
        return description;
    }

    public void setSeller(String seller) {
        this.seller = seller;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setResultJson(String resultJson) {
        this.resultJson = resultJson;
    }

    public double getPrice() {
        return price;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSeller() {
        return seller;
    }

    public void setMobileUrl(String mobileUrl) {
        this.mobileUrl = mobileUrl;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public boolean isCorp() {
        return corp;
    }

    public String getResultJson() {
        return resultJson;
    }

    public String getUrl() {
        return url;
    }

    public String getMobileUrl() {
        return mobileUrl;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public int getSource() {
        return source;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Product product = (Product) o;

        // Two products are equal when their dataIds are equal or both null. Id, title, price and
        // all other fields are ignored, so the same listing fetched twice compares equal.
        return dataId != null ? dataId.equals(product.dataId) : product.dataId == null;
    }

    @Override
    public int hashCode() {
        // Hashes dataId only, to match equals, so hashing requires a non-null dataId.
        return dataId.hashCode();
    }

    @Override
    public String toString() {
        // Labels differ slightly from field names (isCorp, resultJSON, mobileURL); string fields
        // are quoted, numbers and booleans are not.
        final StringBuilder sb = new StringBuilder();
        sb.append("Product");
        sb.append("{id=").append(id);
        sb.append(", dataId='").append(dataId).append('\'');
        sb.append(", title='").append(title).append('\'');
        sb.append(", description='").append(description).append('\'');
        sb.append(", imagePath='").append(imagePath).append('\'');
        sb.append(", price=").append(price);
        sb.append(", seller='").append(seller).append('\'');
        sb.append(", commentCount=").append(commentCount);
        sb.append(", isCorp=").append(corp);
        sb.append(", query='").append(query).append('\'');
        sb.append(", resultJSON='").append(resultJson).append('\'');
        sb.append(", goodsType='").append(goodsType).append('\'');
        sb.append(", addTime=").append(addTime);
        sb.append(", url='").append(url).append('\'');
        sb.append(", mobileURL='").append(mobileUrl).append('\'');
        sb.append(", source=").append(source);
        sb.append('}');
        return sb.toString();
    }
}
