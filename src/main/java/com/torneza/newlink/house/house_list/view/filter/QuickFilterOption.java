/*
 * Holds one quick-filter button: its label, filter key, checked state and two icon strings.
 * Equality and hash codes are built from name, key and isCheck together, so toggling isCheck
 * changes both.
 */
package com.torneza.newlink.house.house_list.view.filter;

import java.util.Objects;

public class QuickFilterOption {
    /**
     * 按钮文案
     */
    public String name;
    /**
     * 筛选key
     */
    public String key;
    /**
     * 选中状态
     */
    public boolean isCheck;

    /**
     * icon and optionIcon take no part in equality, so two options that differ only in their icons
     * compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        QuickFilterOption that = (QuickFilterOption) o;
        return isCheck == that.isCheck &&
                Objects.equals(name, that.name) &&
                Objects.equals(key, that.key);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, key, isCheck);
    }

    // Icons of the list-page quick filter version.
    public String icon;
    public String optionIcon;
}
