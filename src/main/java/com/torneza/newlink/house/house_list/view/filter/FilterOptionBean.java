/*
 * One option group: its key, its name, the is_multi flag and its MultiFilterBean options.
 */
package com.torneza.newlink.house.house_list.view.filter;

import java.util.List;

/**
 * 类描述: 多级筛选Bean
 *
 */
public class FilterOptionBean {

    public String key;

    public boolean is_multi;

    public List<MultiFilterBean> options;

    public String name;
}
