/*
 * Fetches a list of demo items over HTTP and caches each item's text content in a local database,
 * keyed by URL. initCache opens the ContentStore and must run before fetchItems or loadItem, since
 * both read it. fetchItems shows cached content where present and the title otherwise. loadItem
 * fills the cache for one URL, so a later fetchItems shows that item's content.
 */
package com.baidu.xf.shopping.net;

import android.content.Context;

import com.baidu.android.benben.http.ApiException;
import com.baidu.android.benben.http.HttpRequester;
import com.baidu.xf.shopping.ShoppingApplication;
import com.baidu.xf.shopping.bean.Shortcut;
import com.baidu.xf.shopping.dao.ContentStore;
import com.baidu.xf.shopping.database.DemoDatabase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 演示页面的数据，条目内容缓存在 demo.db 中
 * <p>
 * {@link #contentUrl} answers {"items": [{url, title}]}. Each item's URL answers its content as
 * text; {@link #loadItem(String)} stores that content in the cache under the URL.
 */
public final class RemoteContentRepository {

    public static String contentUrl = "http://content.example/demo/list";

    private Context context;

    private HttpRequester httpClient;

    private ContentStore store;

    public RemoteContentRepository(Context context) {
        this.context = context;
        this.httpClient = ShoppingApplication.getInstance().getHttpRequester();
    }

    /**
     * 打开缓存
     */
    public void initCache() {
        this.store = new ContentStore(new DemoDatabase(this.context));
    }

    /**
     * 获取条目列表，在工作线程中调用
     *
     * @return Shortcuts labelled with the item URL, valued with its cached content, or with its
     *         title while it is not cached; empty when the request fails
     */
    public List fetchItems() {
        List items = new ArrayList();
        try {
            JSONArray array = this.httpClient.get(contentUrl).getJsonObject().getJSONArray("items");
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                // The item URL is the cache key that loadItem writes under.
                Shortcut cached = this.store.getContent(item.getString("url"));
                // For example, a cached URL yields (url, cached text) and an uncached one yields
                // (url, title). A missing url or title throws JSONException and ends the list with
                // the items added so far.
                items.add(new Shortcut(item.getString("url"),
                        cached != null ? cached.getValue() : item.getString("title")));
            }
        } catch (ApiException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return items;
    }

    /**
     * 获取一个条目的内容并缓存，已缓存的不再请求；在工作线程中调用
     *
     * @param url the item URL (a Shortcut's label)
     */
    public RemoteContentRepository loadItem(String url) {
        if (!this.store.hasContent(url)) {
            try {
                // A failed request stores nothing, so the next call for this URL tries again.
                this.store.putContent(url, this.httpClient.get(url).getText());
            } catch (ApiException e) {
                e.printStackTrace();
            }
        }
        // Returns this so calls can be chained.
        return this;
    }
}
