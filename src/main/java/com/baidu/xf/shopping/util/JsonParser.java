package com.baidu.xf.shopping.util;

import com.baidu.xf.shopping.bean.Product;
import com.baidu.xf.shopping.bean.SearchParams;
import com.baidu.xf.shopping.bean.Tag;
import com.baidu.xf.shopping.result.ProductResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索接口返回结果解析
 * <p>
 * Every answer carries a top-level "status" (0 is success). A result item under
 * data[0].disp_data has the keys ProductResult reads, plus "is_cluster" ("1" marks an aggregated
 * product with several offers). The filter facets under data[0].OtherInfo are named after the
 * request parameters they feed: "cate1", "shop_brand" and "shop_store" are arrays of {id, name},
 * "shop_price" is {min, max}.
 */
public final class JsonParser {

    private JsonParser() {
    }

    /**
     * 返回结果状态
     *
     * @return 0 on success; -1 when the answer has no status
     */
    public static int getStatus(JSONObject json) {
        return json.optInt("status", -1);
    }

    /**
     * 解析搜索结果列表
     *
     * @param dispData data[0].disp_data
     * @param query    the keyword searched, kept on every product
     * @return the products, in display order
     */
    public static List parseProducts(JSONArray dispData, String query) throws JSONException {
        List products = new ArrayList();
        for (int i = 0; i < dispData.length(); i++) {
            JSONObject item = dispData.getJSONObject(i);
            ProductResult result = ProductResult.fromJson(item);
            // Without model properties the title is the text shown
            String description = "".equals(result.getDescription()) ? result.getTitle() : result.getDescription();
            Product product = new Product(result.getDataId(), result.getTitle(), description,
                    result.getImageUrl(), result.getPrice(), result.getStore(),
                    result.getCommentsCount(), "1".equals(item.optString("is_cluster")), query);
            product.setResultJson(item.toString());
            product.setUrl(result.getProductUrl());
            product.setMobileUrl(result.getMobileUrl());
            product.setGoodsType(result.getFirstCategoryId());
            products.add(product);
        }
        return products;
    }

    /**
     * 解析筛选条件
     * <p>
     * The new choices (categories, brands, shops and the price bounds minPrice and maxPrice) come
     * from OtherInfo; the keyword, the sort, the chosen categories, the
     * chosen price range and the brands and shops chosen before are kept from current.
     */
    public static SearchParams parseFilter(JSONObject otherInfo, SearchParams current) throws JSONException {
        SearchParams params = new SearchParams();
        params.setKeyword(current.getKeyword());
        params.setSortType(current.getSortType());
        params.setPrimaryTag(current.getPrimaryTag());
        params.setSecondaryTag(current.getSecondaryTag());
        params.setSelectedMinPrice(current.getSelectedMinPrice());
        params.setSelectedMaxPrice(current.getSelectedMaxPrice());
        params.setCategories(parseSubCategories(otherInfo, "cate1"));
        params.setBrands(parseSubCategories(otherInfo, "shop_brand"));
        for (Iterator iterator = current.getBrands().iterator(); iterator.hasNext(); ) {
            params.updateBrand((Tag) iterator.next());
        }
        params.setShops(parseSubCategories(otherInfo, "shop_store"));
        for (Iterator iterator = current.getShops().iterator(); iterator.hasNext(); ) {
            params.updateShop((Tag) iterator.next());
        }
        JSONObject price = otherInfo.getJSONObject("shop_price");
        params.setMinPrice(price.optDouble("min", 0));
        params.setMaxPrice(price.optDouble("max", 0));
        return params;
    }

    /**
     * 解析标签列表（子分类、品牌、商店）
     *
     * @param otherInfo data[0].OtherInfo
     * @param key       the facet, e.g. "cate1"
     * @return the Tags of otherInfo[key]
     */
    public static List parseSubCategories(JSONObject otherInfo, String key) throws JSONException {
        JSONArray array = otherInfo.getJSONArray(key);
        List tags = new ArrayList();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            tags.add(new Tag(item.getInt("id"), item.getString("name")));
        }
        return tags;
    }
}
