/*
 * One sort choice with its name, default flag, current chosen flag and the sort_field and
 * sort_type it carries.
 */
package com.torneza.newlink.house.house_list.view.filter;

/**
 * 类描述: 排序筛选Bean
 *
 */
public class ListFilterBean {

    public String name;
    public boolean default_value;
    public boolean isChoosed;

    public SortData data;

    public static class SortData{
        public String sort_field;
        public String sort_type;
    }
}
