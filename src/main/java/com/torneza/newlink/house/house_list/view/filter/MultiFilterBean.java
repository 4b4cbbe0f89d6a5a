/*
 * One option: its name and data value, a default flag, and separate in-progress and confirmed
 * chosen flags.
 */
package com.torneza.newlink.house.house_list.view.filter;

public class MultiFilterBean {

    public boolean isActionChoosed;
    public boolean isConfirmedChoosed;//确认后的选中值
    public boolean default_value;
    public String name;
    public String data;
}
