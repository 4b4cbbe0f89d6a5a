/*
 * A single one-price filter option: name is shown as its text and id is sent as its value.
 */
package com.torneza.newlink.house.model;

import com.torneza.newlink.libcore.view.filterbar.FilterDataSet;

import java.io.Serializable;
import java.util.List;

public class OnePriceFilterInfo implements Serializable, FilterDataSet{

    private static final long serialVersionUID = -8622376957701188108L;
    public String name;
    public String id;

    @Override
    public String getText() {
        return name;
    }

    @Override
    public String getValue() {
        return id;
    }

    @Override
    public List<? extends FilterDataSet> getSubDataSet() {
        // It has no child options, so callers must handle a null list.
        return null;
    }

}
