/*
 * Holds a list of result items together with a filter group as one plain value.
 */
package com.baidu.xf.shopping.activity.filter;

import com.baidu.xf.shopping.adapter.FilterGroup;

import java.util.List;

/**
 * 模型上下文类
 */
final class ResultBundle {
    List items;
    FilterGroup filter;
}
