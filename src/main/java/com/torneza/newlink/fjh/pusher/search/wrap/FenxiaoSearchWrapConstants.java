/*
 * Integer type codes that tell project search results (1) apart from customer search results (2).
 */
package com.torneza.newlink.fjh.pusher.search.wrap;

public class FenxiaoSearchWrapConstants {
    /**
     * 分销-搜索-类型-项目
     */
    public static final int SEARCH_PROJECT_TYPE = 1;
    /**
     * 分销-搜索-类型-客户
     */
    public static final int SEARCH_CUSTOMER_TYPE = 2;
}
