/*
 * Builds product-search queries from the current SearchParams and sends them to the api.php
 * endpoint. The JSON replies become product lists, sub-category lists, a result count and,
 * optionally, refreshed filter options. setCurrent must be called before getResults or
 * getCategoryResults, since both read currentQuery. Failures are caught, and the methods return
 * null, or an empty list when getResults hits an IllegalStateException.
 */
package com.baidu.xf.shopping.service.impl;

import android.content.Context;

import com.baidu.android.benben.http.ApiException;
import com.baidu.android.benben.http.HttpRequester;
import com.baidu.android.benben.http.HttpResult;
import com.baidu.android.benben.log.AppLog;
import com.baidu.xf.shopping.ShoppingApplication;
import com.baidu.xf.shopping.bean.SearchParams;
import com.baidu.xf.shopping.bean.Tag;
import com.baidu.xf.shopping.dao.QueryDao;
import com.baidu.xf.shopping.dao.impl.SqliteQueryDao;
import com.baidu.xf.shopping.database.QueryDatabase;
import com.baidu.xf.shopping.service.ResultStore;
import com.baidu.xf.shopping.util.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索结果接口实现类
 * 
 */
public final class ResultStoreImpl implements ResultStore {
	/**
	 * Fixed pairs added once in the constructor; each request copies them into its own list, so
	 * per-request pairs never build up here.
	 */
	private List baseParams;
	/**
	 * Count from the last successful getResults reply (0 if that reply lacks dispNum); a failed
	 * request leaves the previous value.
	 */
	private int dispNum;
	private SearchParams currentQuery;
	protected QueryDao store;
	private HttpRequester httpClient;
	private Context context;

	public ResultStoreImpl(Context context) {
		this.baseParams = new ArrayList();
		this.context = context;
		this.httpClient = ShoppingApplication.getInstance().getHttpRequester();
		store = new SqliteQueryDao(new QueryDatabase(context));
		baseParams.add(new BasicNameValuePair("resource_id", "6680"));
		baseParams.add(new BasicNameValuePair("tn", "baidu"));
		baseParams.add(new BasicNameValuePair("from_mid", "1"));
		baseParams.add(new BasicNameValuePair("ie", "utf-8"));
		baseParams.add(new BasicNameValuePair("oe", "utf-8"));
		baseParams.add(new BasicNameValuePair("os", "0"));
	}

	/**
	 * 搜索结果列表
	 */
	@Override
	public final List getResults(int start, boolean isUpdate) {
		List results = null;
		ArrayList params = new ArrayList();
		params.addAll(baseParams);
		params.add(new BasicNameValuePair("query", currentQuery.getKeyword()));
		params.add(new BasicNameValuePair("rn", "10"));
		// start is passed through unchanged as pn, and the page size rn is fixed at 10.
		params.add(new BasicNameValuePair("pn", "" + start));
		params.add(new BasicNameValuePair("t", ""
				+ System.currentTimeMillis()));
		// Sort type 11 sends sort_type 1 and 12 sends sort_type 0, both with sort_key 11; any
		// other value sends no sort pairs.
		if (this.currentQuery.getSortType() == 11) {
			params.add(new BasicNameValuePair("sort_type", "1"));
			params.add(new BasicNameValuePair("sort_key", "11"));
		} else if (this.currentQuery.getSortType() == 12) {
			params.add(new BasicNameValuePair("sort_type", "0"));
			params.add(new BasicNameValuePair("sort_key", "11"));
		}

		// Sent when either bound is nonzero, with each bound cut to an int; e.g. min 99.9 and max
		// 500 give shop_price 99_500, and min 0 with max 200 gives 0_200.
		if ((this.currentQuery.getSelectedMinPrice() != 0.0D)
				|| (this.currentQuery.getSelectedMaxPrice() != 0.0D)) {
			params.add(new BasicNameValuePair(
					"shop_price",
					(int) this.currentQuery.getSelectedMinPrice()
							+ "_"
							+ (int) this.currentQuery.getSelectedMaxPrice()));
		}

		Tag tag1 = this.currentQuery.getPrimaryTag();
		Tag tag2 = this.currentQuery.getSecondaryTag();
		// Categories are sent only when a secondary tag exists, and then tag1 must be non-null.
		// E.g. primary -3 with secondary 7 gives cate1=3 and cate2=7, while secondary 0 gives only
		// cate1.
		if (tag2 != null) {
			params.add(new BasicNameValuePair("cate1", ""
					+ Math.abs(tag1.getId())));
			if (tag2.getId() > 0) {
				params.add(new BasicNameValuePair("cate2", ""
						+ Math.abs(tag2.getId())));
			}
		}

		List brands = this.currentQuery.getBrands();
		String strCate = "";
		Tag localtag;
		// Joins the names of the selected brands with commas, e.g. A and C selected out of A,B,C
		// gives "A,C"; with none selected, no shop_brand pair is sent.
		for (int i = 0; i < brands.size(); i++) {
			localtag = (Tag) brands.get(i);
			if (localtag.isSelected()) {
				if ("".equals(strCate)) {
					strCate += localtag.getName();
				} else {
					strCate += "," + localtag.getName();
				}
			}
		}
		if (!"".equals(strCate)) {
			params.add(new BasicNameValuePair("shop_brand", strCate));
		}

		List shops = this.currentQuery.getShops();
		// Reset so that shop names are not appended to brand names.
		strCate = "";
		for (int j = 0; j < shops.size(); j++) {
			localtag = (Tag) shops.get(j);
			if (localtag.isSelected()) {
				if ("".equals(strCate)) {
					strCate += localtag.getName();
				} else {
					strCate += "," + localtag.getName();
				}
			}
		}
		if (!"".equals(strCate)) {
			params.add(new BasicNameValuePair("shop_store", strCate));
		}

		JSONObject jsonObject = null;
		try {
			String url = (new StringBuilder())
					.append("http://opendata.baidu.com/api.php?")
					.append(HttpRequester.buildQueryString(params, "utf-8"))
					.toString();
			AppLog.traceSearchRequest();
			HttpResult httpResult = this.httpClient.get(url);
			jsonObject = httpResult.getJsonObject();
			// Status 0 means success; the first element of data holds dispNum, the products in
			// disp_data and the filter options in OtherInfo.
			if (JsonParser.getStatus(jsonObject) == 0) {
				JSONObject jsonResult = jsonObject.getJSONArray("data")
						.getJSONObject(0);
				dispNum = jsonResult.optInt("dispNum", 0);
				results = JsonParser.parseProducts(
						jsonResult.getJSONArray("disp_data"),
						currentQuery.getKeyword());

				// currentQuery is replaced by what parseFilter returns for OtherInfo and the old
				// query, so later calls see the new options.
				if (isUpdate) {
					this.currentQuery = JsonParser.parseFilter(
							jsonResult.getJSONObject("OtherInfo"),
							this.currentQuery);
				}
			}
		} catch (IllegalStateException e) {
			// Only this exception gives an empty list; API or JSON errors and a nonzero status
			// leave results null.
			results = new ArrayList();
		} catch (ApiException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return results;
	}

	/**
	 * 获取细分类搜索结果
	 * 
	 * @param category
	 */
	@Override
	public final List getCategoryResults(Tag category) {
		List categoryList = null;
		ArrayList params = new ArrayList();
		params.addAll(baseParams);
		params.add(new BasicNameValuePair("query", currentQuery.getKeyword()));
		// Asks for one result only, in order to read the cate1 sub-category options; the category
		// id is sent as is, not as its absolute value.
		params.add(new BasicNameValuePair("rn", "1"));
		params.add(new BasicNameValuePair("pn", "0"));
		params.add(new BasicNameValuePair("t", "" + System.currentTimeMillis()));
		params.add(new BasicNameValuePair("cate1", "" + category.getId()));

		try {
			String url = (new StringBuilder()).append("http://opendata.baidu.com/api.php?").append(HttpRequester.buildQueryString(params, "utf-8")).toString();
			AppLog.traceSearchRequest();
			HttpResult httpResult = this.httpClient.get(url);
			JSONObject dataObject = httpResult.getJsonObject();
			if (JsonParser.getStatus(dataObject) == 0) {
				categoryList = JsonParser.parseSubCategories(dataObject.getJSONArray("data").getJSONObject(0).getJSONObject("OtherInfo"), "cate1");
			}
		} catch (ApiException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return categoryList;
	}

	/**
	 * 获取当前搜索的类别
	 */
	@Override
	public final SearchParams getCurrent() {
		return currentQuery;
	}

	/**
	 * 设置当前搜索的类别
	 */
	@Override
	public final void setCurrent(SearchParams query) {
		currentQuery = query;
	}

	/**
	 * 获取当前搜索结果的数量
	 */
	@Override
	public final int getDispNum() {
		return dispNum;
	}
}
