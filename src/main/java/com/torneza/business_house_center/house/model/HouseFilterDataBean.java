/*
 * Filter panel config from the server, grouping a quick filter row, price, room count, more
 * options and sort options. Its members are Serializable so the whole set can be passed as one
 * object.
 */
package com.torneza.business_house_center.house.model;

import com.torneza.business_house_center.house.house_list.view.filter.FilterOptionBean;
import com.torneza.business_house_center.house.house_list.view.filter.ListFilterBean;
import com.torneza.business_house_center.house.house_list.view.filter.QuickFilterOption;

import java.io.Serializable;
import java.util.List;

public class HouseFilterDataBean implements Serializable {

    public Opt opt;
    public QuickFilter quick_filter; //楼盘列表中筛选字段中的快筛(面积、楼盘特色)

    public FilterPriceDataBean price;
    public FilterOptionBean room_count_list;
    public FilterMoreBean more;
    public FilterSortBean sort;

    /**
     * Holds only the icon for the tip.
     */
    public static class Opt implements Serializable {
        public String tip_icon;

    }

    public static class QuickFilter implements Serializable {
        public String name;// "name": "快筛",
        public boolean is_multi; // "is_multi": true
        /**
         * isExpand is kept beside the parsed fields to track whether the quick filter row is open.
         */
        public boolean isExpand; // 是否展开
        public List<QuickFilterOption> options; // 选项
    }

    /**
     * Declared as an inner class, not static, so each instance carries a reference to its
     * enclosing HouseFilterDataBean, which Java serialization writes along with it.
     */
    public class FilterMoreBean implements Serializable {
        public String name;
        public String choosedText;// 选中的item文案中间用"，“分割开
        public List<FilterOptionBean> options;
    }

    /**
     * Also a non-static inner class, with the same enclosing-instance reference as FilterMoreBean.
     */
    public class FilterSortBean implements Serializable {
        public String name;
        public List<ListFilterBean> options;
    }
}
