/*
 * Holds one multi-select option: its icon, name, data, link info, a default, and separate tapped
 * and confirmed flags.
 */
package com.torneza.business_house_center.house.house_list.view.filter;

/**
 * multi filter bean
 */

public class MultiFilterBean {

    public String icon;
    public String name;
    public String data;
    public QuickFilterOption.RelInfo rel;
    public boolean default_value;
    public boolean isActionChoosed; //是否点击
    public boolean isConfirmedChoosed; //是否确定
}
