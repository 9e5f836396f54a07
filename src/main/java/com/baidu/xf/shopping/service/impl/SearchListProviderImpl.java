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

	public SearchListProviderImpl(Context paramContext) {
		this.context = paramContext;
		this.httpClient = ShoppingApplication.getInstance().getHttpRequester();
	}

	/**
	 * 获取热门评论
	 */
	@Override
	public final UserCommentsResult searchList(SearchRequest paramSearchRequest) {
		UserCommentsResult result = null;

		List localList = new ArrayList();
		localList.add(new BasicNameValuePair("resource_id", "6686"));
		localList.add(new BasicNameValuePair("tn", "baidu"));
		localList.add(new BasicNameValuePair("from_mid", "1"));
		localList.add(new BasicNameValuePair("ie", "utf-8"));
		localList.add(new BasicNameValuePair("oe", "utf-8"));
		localList.add(new BasicNameValuePair("os", "0"));
		localList.add(new BasicNameValuePair("rn", Integer
				.toString(paramSearchRequest.getPageSize())));
		localList.add(new BasicNameValuePair("pn", Integer
				.toString(paramSearchRequest.getStartIndex())));
		localList.add(new BasicNameValuePair("t", Long.toString(System
				.currentTimeMillis())));

		if (paramSearchRequest.getKeyword() != null) {
			localList.add(new BasicNameValuePair("query", paramSearchRequest
					.getKeyword()));
		}
		if (paramSearchRequest.getSortOrder() != null) {
			localList.add(new BasicNameValuePair("type", paramSearchRequest
					.getSortOrder()));
		}
		try {
			HttpRequester context = this.httpClient;
			String url = (new StringBuilder())
					.append("http://opendata.baidu.com/api.php?")
					.append(HttpRequester.buildQueryString(localList, "utf-8"))
					.toString();
			AppLog.traceRequest();
			String text = this.httpClient.get(url).getText();
			JSONObject localJSONObject = new JSONObject(text);
			if (JsonParser.getStatus(localJSONObject) == 0) {
				result = UserCommentsResult.fromJson(localJSONObject);
			}
		} catch (ApiException localApiException) {
			localApiException.printStackTrace();
		} catch (JSONException localJSONException) {
			localJSONException.printStackTrace();
		}

		return result;
	}
}
