/*
 * Wraps the list of letter-grouped cities under the field city_list.
 */
package com.torneza.newlink.fjh.register.city.bean;

import java.util.List;

public class CityList {
    public List<SameLetterCity> city_list;

    public CityList(List<SameLetterCity> data) {
        this.city_list = data;
    }
}
