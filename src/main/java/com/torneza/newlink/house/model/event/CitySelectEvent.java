/*
 * Event that carries the chosen city's CityCodeBean back from city selection to the code that
 * receives it.
 */
package com.torneza.newlink.house.model.event;

import com.torneza.newlink.libcore.model.bean.CityCodeBean;

import java.io.Serializable;

/**
 * desc 选择城市返回类 <br/>
 */
public class CitySelectEvent implements Serializable {

    public CityCodeBean mCityCodeBean;

    public CitySelectEvent(CityCodeBean cityCodeBean) {
        mCityCodeBean = cityCodeBean;
    }
}
