/*
 * Holds one sort choice: its label, default and chosen flags, and a sort field and sort type pair.
 */
package com.torneza.business_house_center.house.house_list.view.filter;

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
