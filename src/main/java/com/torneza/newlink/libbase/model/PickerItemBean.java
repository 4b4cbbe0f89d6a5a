/*
 * Adapts a picker option to the pickerview OptionDataSet: the label comes from itemName, the
 * submitted value from code or value, and subs holds the next column for linked pickers.
 */
package com.torneza.newlink.libbase.model;

import org.jaaksi.pickerview.dataset.OptionDataSet;

import java.io.Serializable;
import java.util.List;

/**
 * 选择器的一项：itemName 为显示文字，value（数字取值）或 code（字符串取值）为提交的值，
 * subs 为下一列的选项（联动选择器）
 */
public class PickerItemBean implements OptionDataSet, Serializable {

    public String itemName;
    public int value;
    public String code;
    public List<PickerItemBean> subs;

    public PickerItemBean() {
    }

    @Override
    public CharSequence getCharSequence() {
        return itemName;
    }

    /**
     * 有 code 时用 code，否则用 value 的字符串（与 setSelectedWithValues 的取值对应）
     */
    @Override
    public String getValue() {
        // An item with code "A" submits "A"; with code null and value 3 it submits "3".
        return code != null ? code : String.valueOf(value);
    }

    @Override
    public List<PickerItemBean> getSubs() {
        return subs;
    }

    @Override
    public String toString() {
        return itemName;
    }
}
