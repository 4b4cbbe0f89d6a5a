/*
 * Carries the chosen city and the caller's cityType to EventBus subscribers after a city is
 * picked.
 */
package com.torneza.newlink.fjh.choosecity;

import com.torneza.newlink.customer.model.CityInfo;

/**
 * 发布城市选择事件
 */

public class SelectCityEvent {
    public CityInfo selectCity;
    public int cityType;

    public SelectCityEvent(CityInfo selectCity, int cityType) {
        this.selectCity = selectCity;
        this.cityType = cityType;
    }
}
