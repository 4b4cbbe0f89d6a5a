/*
 * Flattens a CityList's letter groups into one list of City objects, copying each group's pinyin
 * onto its cities; CityList and SameLetterCity hold the grouped data.
 */
package com.torneza.newlink.fjh.register.city.bean;

import java.util.ArrayList;
import java.util.List;

public class City {
    public long city_id;
    public String city_name;
    public String pinyin;

    public City(long city_id, String city_name) {
        this.city_id = city_id;
        this.city_name = city_name;
    }

    /**
     * Adds the same City instances, not copies, in group order and then list order, and overwrites
     * the pinyin field of each one.
     */
    public static List<City> translateCityList(CityList cityList) {
        List<City> list = new ArrayList<>();
        List<SameLetterCity> cityData = cityList.city_list;
        for (int i = 0; i < cityData.size(); i++) {
            SameLetterCity sameLetterCity = cityData.get(i);
            String pinyin = sameLetterCity.pinyin;
            for (int i1 = 0; i1 < sameLetterCity.list.size(); i1++) {
                City city = sameLetterCity.list.get(i1);
                city.pinyin = pinyin;
                list.add(city);
            }
        }
        return list;
    }
}
