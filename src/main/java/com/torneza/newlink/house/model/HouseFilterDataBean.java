/*
 * Bundles the filter groups of a house list: room counts, sort options, the "more" options and the
 * price filter from FilterPriceDataBean.
 */
package com.torneza.newlink.house.model;

import com.torneza.newlink.house.house_list.view.filter.FilterOptionBean;
import com.torneza.newlink.house.house_list.view.filter.ListFilterBean;

import java.io.Serializable;
import java.util.List;

public class HouseFilterDataBean implements Serializable{

    public FilterOptionBean room_count_list;
    public FilterSortBean sort;
    public FilterMoreBean more;
    public FilterPriceDataBean price;

    /**
     * FilterMoreBean and FilterSortBean are non-static inner classes, so each instance created in
     * code needs an enclosing HouseFilterDataBean.
     */
    public class FilterMoreBean {
        public String name;
        public List<FilterOptionBean> options;
        public String choosedText;
    }

    public class FilterSortBean {
        public String name;
        public List<ListFilterBean> options;
    }
}
