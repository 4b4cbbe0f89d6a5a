/*
 * Holds the letter groups that translateCityList flattens into cities.
 */
package com.torneza.newlink.city;

import java.util.List;

public class CityList {

    public List<SameLetterCity> city_list;

    public CityList(List<SameLetterCity> cityList) {
        city_list = cityList;
    }
}
