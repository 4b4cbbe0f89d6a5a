/*
 * Leaf option for a filter bar: getText shows name, getValue returns id, and getSubDataSet returns
 * null, so the option opens no further level.
 */
package com.torneza.business_house_center.house.model;

import com.torneza.newlink.libcore.view.filterbar.FilterDataSet;

import java.io.Serializable;
import java.util.List;

public class OnePriceFilterInfo  implements Serializable,FilterDataSet {

    private static final long serialVersionUID = -8622376957701188108L;

    public String id;
    public String name;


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
        return null;
    }
}
