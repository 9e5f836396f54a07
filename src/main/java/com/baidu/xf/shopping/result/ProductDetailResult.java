/*
 * Parses a product-detail JSON response into one object holding a result count, a product list,
 * comment statistics, two parameter maps and lists of good and bad impressions. fromJson reads the
 * first element of the "data" array and turns each "disp_data" entry into a ProductResult. It then
 * walks the "OtherInfo" data entries and routes each one into a field according to its type and
 * type2 values. The first JSONException ends parsing, fields not yet reached keep their defaults,
 * and the partly filled object is still returned. The getters hand out the field collections
 * themselves, not copies.
 */
package com.baidu.xf.shopping.result;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * product detail info result.
 *
 */
public final class ProductDetailResult implements Serializable {

    /** average comment score. */
    private double averageCommentScore;

    /**
     * The product comment count.
     */
    private int commentCount;

    /**
     * The result count.
     */
    private int resultCount;

    /**
     * The good comment rate.
     */
    private String goodCommentRate;

    /**
     * The ordinary comment rate.
     */
    private String ordinaryCommentRate;

    /**
     * The bad comment rate.
     */
    private String badCommentRate;

    /** product advantages. */
    private List advantages = new ArrayList();

    /**
     * The product shortcomings.
     */
    private List shortcomings = new ArrayList();

    /**
     * The product standard params definitions.
     */
    private Map standardParams = new HashMap();

    /**
     * The product detail parameters.
     */
    private Map detailParams = new HashMap();

    /**
     * The ProductResult list.
     */
    private List products = new ArrayList();

    /**
     * Convert to DO instance of {@link ProductDetailResult}.
     * 
     * @param jo
     * @return the parsed result
     */
    public static ProductDetailResult fromJson(JSONObject jo) {
        // jo is not checked, so a null argument causes a NullPointerException at the next step.
        // Only JSONException is caught here.
        ProductDetailResult dto = new ProductDetailResult();

        try {
            // Only the first element of the data array is read. An empty array or a missing key
            // throws JSONException, which leaves every field at its default.
            JSONObject data = jo.getJSONArray("data").getJSONObject(0);

            if (data.has("listNum")) {
                // The has check leaves resultCount at 0 when listNum is absent, and optInt also
                // gives 0 for a value it cannot read as a number.
                dto.resultCount = data.optInt("listNum", 0);
            }

            JSONArray resultList = data.getJSONArray("disp_data");
            for (int i = 0; i < resultList.length(); i++) {
                dto.products.add(ProductResult.fromJson(resultList
                        .getJSONObject(i)));
            }

            JSONObject otherInfo = data.getJSONObject("OtherInfo");
            JSONArray ljson = otherInfo.getJSONArray("data");

            // Every entry needs type, type2, key and value. getString throws on any missing one,
            // which ends the loop and drops that entry and all later ones.
            for (int i = 0; i < ljson.length(); i++) {
                JSONObject item = ljson.getJSONObject(i);
                String type = item.getString("type");
                String type2 = item.getString("type2");
                String key = item.getString("key");
                String value = item.getString("value");

                if ("c_para".equals(type)) {
                    if ("ava_score".equals(type2)) {
                        // A non-numeric value resets the score to 0 and does not stop the loop.
                        // The comment count below works the same way.
                        try {
                            dto.averageCommentScore = Double.parseDouble(value);
                        } catch (NumberFormatException e) {
                            dto.averageCommentScore = 0;
                            e.printStackTrace();
                        }
                    } else if ("c_count".equals(type2)) {
                        try {
                            dto.commentCount = Integer.parseInt(value);
                        } catch (NumberFormatException e) {
                            dto.commentCount = 0;
                            e.printStackTrace();
                        }
                    } else if ("rate".equals(type2)) {
                        // Rates are kept as the strings received. The key is matched against three
                        // fixed labels for the good, ordinary and bad rates, and any other key is
                        // ignored.
                        if (key.equals("好评率")) {
                            dto.goodCommentRate = value;
                        } else if (key.equals("中评率")) {
                            dto.ordinaryCommentRate = value;
                        } else if (key.equals("差评率")) {
                            dto.badCommentRate = value;
                        }
                    }
                } else if ("s_para".equals(type)) {
                    // Only s2 entries are kept. A repeated key replaces the earlier value in the
                    // map.
                    if ("s2".equals(type2)) {
                        // product standard params.
                        dto.standardParams.put(key, value);
                    }
                } else if ("a_para".equals(type)) {
                    // product detail params.
                    if (!dto.detailParams.containsKey(type2)) {
                        // detailParams has two levels: type2 maps to an inner map of key to value,
                        // and the inner map is created the first time a type2 appears. For
                        // example, entries (a_para, screen, size, 5) and (a_para, screen, res,
                        // 720) give {screen={size=5, res=720}}.
                        dto.detailParams.put(type2, new HashMap());
                    }

                    Map subMap = (Map) dto.detailParams.get(type2);
                    subMap.put(key, value);
                } else if ("p_impr".equals(type)) {
                    if ("p2".equals(type2)) {
                        // A p2 impression goes to advantages when its value is good and to
                        // shortcomings when it is bad. Any other value drops it. Duplicates are
                        // kept because these are lists.
                        if ("good".equals(value)) {
                            // advantages
                            dto.advantages.add(key);
                        } else if ("bad".equals(value)) {
                            // shortcomings
                            dto.shortcomings.add(key);
                        }
                    }
                }
            }

        } catch (JSONException e) {
            // The exception is only printed, and the caller receives the object as far as it was
            // filled.
            e.printStackTrace();
        }

        return dto;
    }

    /**
     * @return the resultCount
     */
    public int getResultCount() {
        return resultCount;
    }

    /**
     * @return the advantages
     */
    public List getAdvantages() {
        return advantages;
    }

    /**
     * @return the shortcomings
     */
    public List getShortcomings() {
        return shortcomings;
    }

    /**
     * @return the standardParams
     */
    public Map getStandardParams() {
        return standardParams;
    }

    /**
     * @return the detailParams
     */
    public Map getDetailParams() {
        return detailParams;
    }

    /**
     * @return the products
     */
    public List getProducts() {
        return products;
    }

    /**
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // averageCommentScore, commentCount and the three rate strings have no getter in this
        // class, so this string is the only method here that shows them.
        final StringBuilder sb = new StringBuilder();
        sb.append("ProductDetailResultDO");
        sb.append("{averageCommentScore=").append(averageCommentScore);
        sb.append(", commentCount=").append(commentCount);
        sb.append(", resultCount=").append(resultCount);
        sb.append(", goodCommentRate='").append(goodCommentRate).append('\'');
        sb.append(", ordinaryCommentRate='").append(ordinaryCommentRate)
                .append('\'');
        sb.append(", badCommentRate='").append(badCommentRate).append('\'');
        sb.append(", advantages=").append(advantages);
        sb.append(", shortcomings=").append(shortcomings);
        sb.append(", standardParams=").append(standardParams);
        sb.append(", detailParams=").append(detailParams);
        sb.append(", products=").append(products);
        sb.append('}');
        return sb.toString();
    }
}
