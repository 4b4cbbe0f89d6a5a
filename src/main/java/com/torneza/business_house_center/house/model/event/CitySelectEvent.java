/*
 * Serializable carrier for a chosen city: it wraps one CityCodeBean in a public mutable field that
 * the constructor sets.
 */
package com.torneza.business_house_center.house.model.event;

import com.torneza.newlink.libcore.model.bean.CityCodeBean;

import java.io.Serializable;

public class CitySelectEvent implements Serializable {

    public CityCodeBean mCityCodeBean;

    public CitySelectEvent(CityCodeBean mCityCodeBean) {
        this.mCityCodeBean = mCityCodeBean;
    }
}
