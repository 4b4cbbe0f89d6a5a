/*
 * Serializable pairing of a key with a list of FilterPriceDataBean.OptionsBean options;
 * PRICE_TOTAL_RANGES is a ready-made key whose text equals the price_total_ranges field name in
 * HouseSearchRequest.
 */
package com.torneza.business_house_center.house.model.request;

import com.torneza.business_house_center.house.model.FilterPriceDataBean;

import java.io.Serializable;
import java.util.List;

public class FilterPriceRequestBean implements Serializable {

    /**
     * 总价
     */
    public static final String PRICE_TOTAL_RANGES = "price_total_ranges";

    /**
     * 自定义Key
     */
    public String key;

    /**
     * 自定义选项列表
     */
    public List<FilterPriceDataBean.OptionsBean> mList;


}
