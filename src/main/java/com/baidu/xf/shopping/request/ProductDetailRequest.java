package com.baidu.xf.shopping.request;

import com.baidu.xf.shopping.bean.Product;

import java.io.Serializable;

/**
 * The product detail request DTO.
 * 
 *
 */
public final class ProductDetailRequest implements Serializable 
{
    /** the start index */
    private int startIndex;

    /** the page size */
    private int pageSize;

    /** type from */
    private int from;

    /** The product item. */
    private Product product;

    /**
     * @return the product
     */
    public Product getProduct() {
        return product;
    }

    /**
     * @param product the product to set
     */
    public void setProduct(Product product) {
        this.product = product;
    }

    /**
     * @return the startIndex
     */
    public int getStartIndex() {
        return startIndex;
    }

    /**
     * @param startIndex the startIndex to set
     */
    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    /**
     * @return the from
     */
    public int getFrom() {
        return from;
    }

    /**
     * @param from the from to set
     */
    public void setFrom(int from) {
        this.from = from;
    }

    /**
     * @return the pageSize
     */
    public int getPageSize() {
        return pageSize;
    }

    /**
     * use the default pageSize.
     */
    public void resetPageSize()
    {
        // There is no pageSize setter. pageSize stays 0 until this is called, and then it is 10.
        this.pageSize = 10;
    }

    /**
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // The label is "ProductDetailDTO", not the class name. A product never set prints as null.
        final StringBuilder sb = new StringBuilder();
        sb.append("ProductDetailDTO");
        sb.append("{startIndex=").append(startIndex);
        sb.append(", pageSize=").append(pageSize);
        sb.append(", from=").append(from);
        sb.append(", product=").append(product);
        sb.append('}');
        return sb.toString();
    }
}
