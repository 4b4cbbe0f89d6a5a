/*
 * Groups cities that share one pinyin value; City.translateCityList copies that value onto each
 * city.
 */
package com.torneza.newlink.fjh.register.city.bean;

import java.util.List;

public class SameLetterCity {
    public String pinyin;
    public List<City> list;

    public SameLetterCity(String pinyin, List<City> list) {
        this.pinyin = pinyin;
        this.list = list;
    }
}
