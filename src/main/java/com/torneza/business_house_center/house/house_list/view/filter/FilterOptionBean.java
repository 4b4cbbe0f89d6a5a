/*
 * Holds one filter group: its name, key, multi-select and display flags, and its list of options.
 */
package com.torneza.business_house_center.house.house_list.view.filter;

import java.util.List;

public class FilterOptionBean {
    public String name;
    public String key;
    public boolean is_multi;// 是否可多选
    public boolean is_spread;// 是否默认铺开
    public boolean show_more;//是否显示更多
    public List<MultiFilterBean> options;
}
