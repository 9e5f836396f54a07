/*
 * Loads the list of recommended apps and their icons over HTTP through the application's shared
 * HttpRequester. fetchRecommendations turns each entry of the JSON array into a ShopItem, and
 * loadImage then fetches an item's icon URL as a Bitmap. Both calls block and swallow failures,
 * returning an empty list or null.
 */
package com.baidu.xf.shopping.net;

import android.content.Context;
import android.graphics.Bitmap;

import com.baidu.android.benben.http.ApiException;
import com.baidu.android.benben.http.HttpRequester;
import com.baidu.xf.shopping.ShoppingApplication;
import com.baidu.xf.shopping.bean.ShopItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推荐应用列表
 * <p>
 * {@link #recommendUrl} answers {"apps": [{position, title, subtitle, icon, link}]}. An item's
 * icon URL is passed to {@link #loadImage(String)} and its link is opened on a tap.
 */
public final class RecommendationRepository {

    public static String recommendUrl = "http://recommend.example/apps";

    private HttpRequester httpClient;

    public RecommendationRepository(Context context) {
        this.httpClient = ShoppingApplication.getInstance().getHttpRequester();
    }

    /**
     * 获取推荐应用列表，在工作线程中调用
     *
     * @return ShopItems; empty when the request fails
     */
    public List fetchRecommendations() {
        List items = new ArrayList();
        try {
            // A reply without an "apps" array throws JSONException and yields an empty list; an
            // error partway through keeps the items already added.
            JSONArray apps = this.httpClient.get(recommendUrl).getJsonObject().getJSONArray("apps");
            for (int i = 0; i < apps.length(); i++) {
                JSONObject app = apps.getJSONObject(i);
                ShopItem item = new ShopItem();
                // The opt getters return a default instead of throwing when a field is missing, so
                // one incomplete entry does not end the list.
                item.setPosition(app.optInt("position"));
                item.setTitle(app.optString("title"));
                item.setSubtitle(app.optString("subtitle"));
                item.setIconUrl(app.optString("icon"));
                item.setLink(app.optString("link"));
                items.add(item);
            }
        } catch (ApiException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return items;
    }

    /**
     * 下载应用图标，在工作线程中调用
     *
     * @param url an item's icon URL
     * @return the icon, or null when it cannot be loaded
     */
    public Bitmap loadImage(String url) {
        Bitmap bitmap = null;
        try {
            // bitmap stays null when the request throws.
            bitmap = this.httpClient.get(url).getBitmap();
        } catch (ApiException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
