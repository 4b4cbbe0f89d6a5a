/*
 * Single-level option for the pickerview OptionDataSet. Its value is the id as a string, so id 7
 * gives "7"; its label is pickerItem, and getSubs returns null.
 */
package com.torneza.newlink.work.model;

import java.util.List;

import org.jaaksi.pickerview.dataset.OptionDataSet;

public class SinglePickerBean implements OptionDataSet {
    public int id;
    public String pickerItem;

    @Override
    public String getValue() {
        return String.valueOf(id);
    }

    @Override
    public CharSequence getCharSequence() {
        return pickerItem;
    }

    @Override
    public List<? extends OptionDataSet> getSubs() {
        return null;
    }
}
