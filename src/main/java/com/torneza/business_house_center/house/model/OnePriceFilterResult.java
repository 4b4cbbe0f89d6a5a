/*
 * Option lists returned per filter dimension, each entry an OnePriceFilterInfo that a filter bar
 * can show as a leaf choice.
 */
package com.torneza.business_house_center.house.model;

import java.io.Serializable;
import java.util.List;

public class OnePriceFilterResult implements Serializable {

    private static final long serialVersionUID = 2091864776012499468L;

    public List<OnePriceFilterInfo> ban;
    public List<OnePriceFilterInfo> frames;
    public List<OnePriceFilterInfo> sell_status;
    public List<OnePriceFilterInfo> style;
}
