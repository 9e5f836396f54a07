/*
 * Contract for fetching a page of user comments as a UserCommentsResult from a SearchRequest.
 */
package com.baidu.xf.shopping.service;

import com.baidu.xf.shopping.request.SearchRequest;
import com.baidu.xf.shopping.result.UserCommentsResult;

/**
 * 更多热门用户推荐评论接口
 * 
 */
public interface SearchListProvider {

	UserCommentsResult searchList(SearchRequest request);
}
