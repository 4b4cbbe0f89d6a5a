/*
 * A group of cities sharing one pinyin label, which translateCityList copies onto each city.
 */
package com.torneza.newlink.city;

import java.util.List;

public class SameLetterCity {

    public String pinyin;
    public List<City> list;

    public SameLetterCity(String pinyin, List<City> list) {
        this.pinyin = pinyin;
        this.list = list;
    }
}
