/*
 * Fetches a product's detail, either online or from local storage. With a network, it queries the
 * api.php endpoint with the product's query and title. A successful reply is saved into the
 * product and stored in view history, then parsed. Without a network, it reloads the saved reply
 * from view history or favorites, chosen by request.getFrom(), and parses that. Any failure or
 * missing record returns null.
 */
package com.baidu.xf.shopping.service.impl;

import android.content.Context;

import com.baidu.android.benben.http.ApiException;
import com.baidu.android.benben.http.HttpRequester;
import com.baidu.android.benben.http.HttpResult;
import com.baidu.android.benben.log.AppLog;
import com.baidu.android.benben.util.NetworkUtil;
import com.baidu.xf.shopping.ShoppingApplication;
import com.baidu.xf.shopping.bean.Product;
import com.baidu.xf.shopping.dao.ProductDao;
import com.baidu.xf.shopping.dao.impl.SqliteProductDao;
import com.baidu.xf.shopping.database.FavoritesTable;
import com.baidu.xf.shopping.database.ViewHistoryTable;
import com.baidu.xf.shopping.request.ProductDetailRequest;
import com.baidu.xf.shopping.result.ProductDetailResult;
import com.baidu.xf.shopping.service.SearchProvider;
import com.baidu.xf.shopping.util.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 产品搜索接口实现类
 * 
 */
public final class SearchProviderImpl implements SearchProvider {
	private Context context;
	private HttpRequester httpClient;
	/**
	 * Reassigned on each call to the table the current branch needs.
	 */
	private ProductDao store;

	public SearchProviderImpl(Context ctx) {
		this.context = ctx;
		this.httpClient = ShoppingApplication.getInstance().getHttpRequester();
	}

	/**
	 * 
	 * 获取产品详细结果
	 * 
	 * @param request
	 */
	@Override
	public final ProductDetailResult search(ProductDetailRequest request) {
		ProductDetailResult result = null;

		if (NetworkUtil.isNetworkAvailable(context)) {// 有网络链接
			final List params = new ArrayList();
			params.add(new BasicNameValuePair("resource_id", "6680"));// 产品搜索
			params.add(new BasicNameValuePair("tn", "baidu"));
			params.add(new BasicNameValuePair("from_mid", "1"));
			params.add(new BasicNameValuePair("ie", "utf-8"));
			params.add(new BasicNameValuePair("oe", "utf-8"));
			params.add(new BasicNameValuePair("os", "0"));
			params.add(new BasicNameValuePair("sort_type", "0"));
			params.add(new BasicNameValuePair("sort_key", "11"));
			params.add(new BasicNameValuePair("rn", Integer.toString(request.getPageSize())));// 页面显示数量
			params.add(new BasicNameValuePair("pn", Integer.toString(request.getStartIndex())));// 开始序号
			params.add(new BasicNameValuePair("t", Long.toString(System.currentTimeMillis())));
			// Both query and cluster_sign come from the request's product, which must be non-null.
			params.add(new BasicNameValuePair("query", request.getProduct().getQuery()));
			params.add(new BasicNameValuePair("cluster_sign",
					request.getProduct().getTitle()));

			String text;
			try {
				text = (new StringBuilder())
						.append("http://opendata.baidu.com/api.php?")
						.append(HttpRequester.buildQueryString(params, "utf-8"))
						.toString();
				AppLog.traceRequest();
				HttpResult httpResult = this.httpClient.get(text);
				// 修改数据库，保存历史浏览查询结果
				store = new SqliteProductDao(new ViewHistoryTable(context));
				Product product = request.getProduct();
				text = httpResult.getText();
				JSONObject jsonObject = new JSONObject(text);
				if (JsonParser.getStatus(jsonObject) == 0) {
					// Only replies with status 0 are saved; the raw text is kept in the product so
					// the offline branch can later rebuild the same result with fromJson.
					product.setResultJson(text);
					store.saveProduct(product);
					result = ProductDetailResult
							.fromJson(jsonObject);
				}
			} catch (ApiException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else {// 无网络连接
			// From 3 reads view history and from 2 reads favorites; from 1 returns null without
			// looking anything up.
			if (request.getFrom() == 3) {
				store = new SqliteProductDao(new ViewHistoryTable(context));
			} else if (request.getFrom() == 2) {
				store = new SqliteProductDao(new FavoritesTable(context));
			} else if (request.getFrom() == 1) {
				return result;
			}

			Product productDB = store.findProduct(request.getProduct().getDataId());
			// A product missing from the chosen table, or saved JSON that fails to parse, gives
			// null.
			if (productDB != null) {
				String json = productDB.getResultJson();
				try {
					JSONObject jsonObject = new JSONObject(json);
					result = ProductDetailResult.fromJson(jsonObject);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		}
		return result;
	}
}
