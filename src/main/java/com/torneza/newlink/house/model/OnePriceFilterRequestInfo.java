/*
 * Request parameters for the one-price filter query: one string id per chosen filter, plus offset
 * and limit for paging.
 */
package com.torneza.newlink.house.model;

import java.io.Serializable;

/**
 * desc 一价直营盘 筛选项请求参数 <br/>
 */
public class OnePriceFilterRequestInfo implements Serializable {
    private static final long serialVersionUID = -3331771888085938816L;

    public String ban_id;

    public String frame_id;

    public String sell_status_id;

    public String style_id;

    public String resblock_id;

    public String property_type;

    public int offset;

    /**
     * The page size defaults to 20, and offset starts at 0 unless it is set.
     */
    public int limit = 20;

}
