package com.baidu.xf.shopping.activity;

/**
 * Type of reviews to be loaded
 */
enum ReviewType {
    /**
     * One constant per comments tab: composite, advantages, shortcomings.
     */
    COMPOSITE, ADVANTAGES, SHORTCOMINGS;
}
