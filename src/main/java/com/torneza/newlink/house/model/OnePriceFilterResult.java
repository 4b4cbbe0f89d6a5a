/*
 * Filter choices returned for the one-price listing, grouped into four lists of
 * OnePriceFilterInfo, one list per filter dimension.
 */
package com.torneza.newlink.house.model;

import java.io.Serializable;
import java.util.List;

/**
 * desc 一价直营盘 筛选项数据实体 <br/>
 */
public class OnePriceFilterResult implements Serializable {
    private static final long serialVersionUID = 2091864776012499468L;


    public List<OnePriceFilterInfo> ban;
    public List<OnePriceFilterInfo> frames;
    public List<OnePriceFilterInfo> sell_status;
    public List<OnePriceFilterInfo> style;
}
