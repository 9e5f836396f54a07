/*
 * A serializable group of specification name-value pairs under one type title; callers fill it by
 * putting entries into the map that getParams returns.
 */
package com.baidu.xf.shopping.adapter;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 商品详情页中的“规格参数” Group
 *
 */
public final class ProductParamGroup implements Serializable {

    private String type;

    /**
     * A HashMap, so pairs display in hash order, not insertion order. getParams hands out this
     * live map.
     */
    private Map params = new HashMap();

    public ProductParamGroup() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Map getParams() {
        return params;
    }
}
