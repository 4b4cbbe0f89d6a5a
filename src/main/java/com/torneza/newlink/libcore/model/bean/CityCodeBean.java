/*
 * Serializable pair of a city code and a name, compared by both values.
 */
package com.torneza.newlink.libcore.model.bean;

import java.io.Serializable;

public class CityCodeBean implements Serializable {
    /**
     * code : 1001
     * name : 北京
     */

    public String code;
    public String name;

    public CityCodeBean() {

    }

    public CityCodeBean(String code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * Two beans are equal only when both name and code match; any argument that is not a
     * CityCodeBean, null included, returns false.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof CityCodeBean) {
            CityCodeBean cityCodeBean = (CityCodeBean) o;
            return cityCodeBean.name.equals(name) && cityCodeBean.code.equals(code);
        }
        return false;
    }
}
