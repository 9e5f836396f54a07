/*
 * Holds one product entry parsed from a JSON object whose values mostly arrive as strings.
 * fromJson fills the fields key by key. It converts the prices, comment count and score to
 * numbers, splits cid on commas into categoryIds, and collects the numbered cluster_prop values
 * into titleProps, which are then joined to form description. Each optional key is checked with
 * has first, so an absent key leaves its field null or zero. A number that fails to parse is set
 * to zero, and parsing goes on. The class has no setters.
 */
package com.baidu.xf.shopping.result;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * product result.
 *
 */
public final class ProductResult {

    /**
     * The product id.
     */
    private String dataId;

    /**
     * The brand.
     */
    private String brand;

    /**
     * The title properties.
     */
    private List titleProps = new ArrayList();

    /**
     * The title.
     */
    private String title;

    /**
     * The Category id. (split by ',')
     */
    private List categoryIds = new ArrayList();

    /**
     * The description.
     */
    private String description;

    /**
     * The comment count.
     */
    private int commentsCount;

    /**
     * The url of comments.
     */
    private String commentsUrl;

    /**
     * The image Url.
     */
    private String imageUrl;

    /**
     * The key words
     */
    private String keywords;

    /**
     * The product's url.
     */
    private String productUrl;
    
    /**
     * The original price.
     */
    private double originalPrice;

    /**
     * The current price.
     */
    private double price;

    /**
     * The services.
     */
    private String services;

    /**
     * The store.
     */
    private String store;
    
    /**
     * The score
     */
    private float score;
    
    /**
     * The mobile url
     */
    private String mobileUrl;
    
    private String firstCategoryId;

    /**
     * Convert to DO instance of {@link ProductResult}.
     * 
     * @param jo
     * @return the parsed result
     */
    public static ProductResult fromJson(JSONObject jo) {
        // There is no null check on jo. An empty or non-numeric cluster_prop_num gives no props. A
        // JSONException leaves every field after it unset.
        ProductResult pr = new ProductResult();
        
        try {
            if (jo.has("cluster_prop_num")) {
                // prop_num stays 0 when the count is not numeric, and the loop below is then
                // skipped.
                int prop_num = 0;
                try {
                    prop_num = Integer.parseInt(jo.getString("cluster_prop_num"));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
    
                // Indices run from 1 to prop_num inclusive, and missing ones are skipped. For
                // example, cluster_prop_num "3" with only cluster_prop1 and cluster_prop3 present
                // puts two entries in titleProps.
                for (int i = 1; i <= prop_num; i++) {
                    if (jo.has("cluster_prop" + i)) {
                        pr.titleProps.add(jo.getString("cluster_prop" + i));
                    }
                }
            }
    
            if (jo.has("brand")) {
                pr.brand = jo.getString("brand");
            }
    
            if (jo.has("cid")) {
                // StringTokenizer never yields empty tokens, so "12,,34," gives the list [12, 34].
                StringTokenizer st = new StringTokenizer(jo.getString("cid"),
                        ",");
                while (st.hasMoreTokens()) {
                    pr.categoryIds.add(st.nextToken());
                }
            }
    
            if (jo.has("data_id")) {
                pr.dataId = jo.getString("data_id");
            }
    
            // description is not read from JSON but rebuilt from titleProps, so this must run
            // after the props loop. Each prop is followed by a space and the trailing space is
            // trimmed: [red, 64GB] gives "red 64GB", and no props give an empty string.
            StringBuilder sb = new StringBuilder();
            Iterator it = pr.titleProps.iterator();
            while (it.hasNext()) {
                sb.append((String) it.next()).append(" ");
            }
            pr.description = sb.toString().trim();
            if (jo.has("image")) {
                pr.imageUrl = jo.getString("image");
            }
    
            if (jo.has("loc")) {
                pr.productUrl = jo.getString("loc");
            }
            
            if (jo.has("mloc")) {
                pr.mobileUrl = jo.getString("mloc");
            }
    
            if (jo.has("originprice")) {
                try {
                    // An empty originprice is skipped and leaves 0 without printing an error.
                    // price below has no such check, so an empty price goes through the
                    // NumberFormatException path and also ends at 0.
                    if(!"".equals(jo.getString("originprice"))) {
                        pr.originalPrice = Double.parseDouble(jo.getString("originprice"));
                    }
                } catch (NumberFormatException e) {
                    pr.originalPrice = 0;
                    e.printStackTrace();
                }
            }
    
            if (jo.has("price")) {
                try {
                    pr.price = Double.parseDouble(jo.getString("price"));
                } catch (NumberFormatException e) {
                    pr.price = 0;
                    e.printStackTrace();
                }
            }
            if (jo.has("store")) {
                pr.store = jo.getString("store");
            }
            if (jo.has("title")) {
                pr.title = jo.getString("title");
            }
            if (jo.has("services")) {
                pr.services = jo.getString("services");
            }
            if (jo.has("keywords")) {
                pr.keywords = jo.getString("keywords");
            }
            if (jo.has("commentsurl")) {
                pr.commentsUrl = jo.getString("commentsurl");
            }
            if (jo.has("comments")) {
                try {
                    // This uses the same empty-string guard as originprice, so an empty comments
                    // value leaves the count at 0 silently.
                    if(!"".equals(jo.getString("comments"))) {
                        pr.commentsCount = Integer.parseInt(jo.getString("comments"));
                    }
                } catch (NumberFormatException e) {
                    pr.commentsCount = 0;
                    e.printStackTrace();
                }
            }
            
            if(jo.has("score")) {
                try {
                    // The score string is split on backslashes and only the first piece is parsed,
                    // so "4.5\5" gives 4.5. An empty string yields no token and leaves score at 0.
                    StringTokenizer st = new StringTokenizer(jo.getString("score"), "\\");
                    if(st.hasMoreTokens()) {
                        pr.score = Float.parseFloat(st.nextToken());                    }
                } catch (NumberFormatException e) {
                    pr.score = 0;
                    e.printStackTrace();
                }
            }
            
            // Unlike the fields guarded by has, this uses optString, so an absent fc_id1 gives an
            // empty string rather than null.
            pr.firstCategoryId = jo.optString("fc_id1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        return pr;
    }

    /**
     * @return the store
     */
    public String getStore() {
        return store;
    }

    /**
     * @return the title
     */
    public String getTitle() {
        return title;
    }

    /**
     * @return the dataId
     */
    public String getDataId() {
        return dataId;
    }

    /**
     * @return the commentsCount
     */
    public int getCommentsCount() {
        return commentsCount;
    }

    /**
     * @return the imageUrl
     */
    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * @return the productUrl
     */
    public String getProductUrl() {
        return productUrl;
    }

    /**
     * @return the price
     */
    public double getPrice() {
        return price;
    }

    /**
     * @return the services
     */
    public String getServices() {
        return services;
    }

    /**
     * @return the description
     */
    public String getDescription() 
    {
        return description;
    }
    
    /**
     * returns the score
     * @return
     */
    public float getScore()  {
        return score;
    }

    /**
     * @return the mobileUrl
     */
    public String getMobileUrl() {
        return mobileUrl;
    }

    /**
     * @return the firstCategoryId
     */
    public String getFirstCategoryId() {
        return firstCategoryId;
    }

    /**
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // score, mobileUrl and firstCategoryId are not included in this string.
        final StringBuilder sb = new StringBuilder();
        sb.append("ProductResultDO");
        sb.append("{dataId='").append(dataId).append('\'');
        sb.append(", brand='").append(brand).append('\'');
        sb.append(", titleProps=").append(titleProps);
        sb.append(", title='").append(title).append('\'');
        sb.append(", categoryIds=").append(categoryIds);
        sb.append(", description='").append(description).append('\'');
        sb.append(", commentsCount=").append(commentsCount);
        sb.append(", commentsUrl='").append(commentsUrl).append('\'');
        sb.append(", imageUrl='").append(imageUrl).append('\'');
        sb.append(", keywords='").append(keywords).append('\'');
        sb.append(", productUrl='").append(productUrl).append('\'');
        sb.append(", originalPrice=").append(originalPrice);
        sb.append(", price=").append(price);
        sb.append(", services='").append(services).append('\'');
        sb.append(", store='").append(store).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
