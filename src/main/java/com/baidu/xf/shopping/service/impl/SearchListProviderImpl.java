/*
 * Fetches one page of user comments from the api.php endpoint. It builds the query pairs from the
 * SearchRequest, reads the reply as text, and parses it into a UserCommentsResult when the status
 * is 0. A nonzero status, an ApiException or a JSONException returns null.
 */
package com.baidu.xf.shopping.service.impl;

import android.content.Context;

import com.baidu.android.benben.http.ApiException;
import com.baidu.android.benben.http.HttpRequester;
import com.baidu.android.benben.log.AppLog;
import com.baidu.xf.shopping.ShoppingApplication;
import com.baidu.xf.shopping.request.SearchRequest;
import com.baidu.xf.shopping.result.UserCommentsResult;
import com.baidu.xf.shopping.service.SearchListProvider;
import com.baidu.xf.shopping.util.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更多热门用户推荐评论接口实现类
 * 
 */
public final class SearchListProviderImpl implements SearchListProvider {
	private Context context;
	private HttpRequester httpClient;

	public SearchListProviderImpl(Context context) {
		this.context = context;
		this.httpClient = ShoppingApplication.getInstance().getHttpRequester();
	}

	/**
	 * 获取热门评论
	 */
	@Override
	public final UserCommentsResult searchList(SearchRequest request) {
		UserCommentsResult result = null;

		List params = new ArrayList();
		params.add(new BasicNameValuePair("resource_id", "6686"));
		params.add(new BasicNameValuePair("tn", "baidu"));
		params.add(new BasicNameValuePair("from_mid", "1"));
		params.add(new BasicNameValuePair("ie", "utf-8"));
		params.add(new BasicNameValuePair("oe", "utf-8"));
		params.add(new BasicNameValuePair("os", "0"));
		// rn and pn come straight from the request; e.g. page size 10 and start 20 send rn=10 and
		// pn=20.
		params.add(new BasicNameValuePair("rn", Integer
				.toString(request.getPageSize())));
		params.add(new BasicNameValuePair("pn", Integer
				.toString(request.getStartIndex())));
		params.add(new BasicNameValuePair("t", Long.toString(System
				.currentTimeMillis())));

		// query and type are optional: a null keyword or a null sort order just leaves the pair
		// out.
		if (request.getKeyword() != null) {
			params.add(new BasicNameValuePair("query", request
					.getKeyword()));
		}
		if (request.getSortOrder() != null) {
			params.add(new BasicNameValuePair("type", request
					.getSortOrder()));
		}
		try {
			String url = (new StringBuilder())
					.append("http://opendata.baidu.com/api.php?")
					.append(HttpRequester.buildQueryString(params, "utf-8"))
					.toString();
			AppLog.traceRequest();
			// The raw text is parsed here, so a malformed reply throws JSONException, which is
			// caught below and yields null.
			String text = this.httpClient.get(url).getText();
			JSONObject json = new JSONObject(text);
			if (JsonParser.getStatus(json) == 0) {
				result = UserCommentsResult.fromJson(json);
			}
		} catch (ApiException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}
}
