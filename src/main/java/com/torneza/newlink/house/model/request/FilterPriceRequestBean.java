/*
 * Price filter request holding the chosen price options in mList and a key; PRICE_TOTAL_RANGES
 * supplies the key string for total price.
 */
package com.torneza.newlink.house.model.request;

import com.torneza.newlink.house.model.FilterPriceDataBean;

import java.io.Serializable;
import java.util.List;

/**
 * desc 价格过滤条件 <br/>
 */
public class FilterPriceRequestBean implements Serializable {

    /**
     * 总价
     */
    public static final String PRICE_TOTAL_RANGES = "price_total_ranges";

    public List<FilterPriceDataBean.OptionsBean> mList;

    public String key;
}
