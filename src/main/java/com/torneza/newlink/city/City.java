/*
 * Holds a city's name, id and coordinates, plus a helper that flattens letter-grouped city lists
 * into one list.
 */
package com.torneza.newlink.city;

import java.util.ArrayList;
import java.util.List;

public class City {

    public String city_name;
    public long city_id;
    public double lat;
    public double lng;
    /**
     * Not set by any constructor here; translateCityList fills it from the city's group.
     */
    public String pinyin;//辅助字段

    public City() {}

    public City(long id, String name) {
        city_id = id;
        city_name = name;
    }

    public City(long id, String name, double lat, double lng) {
        city_id = id;
        city_name = name;
        this.lat = lat;
        this.lng = lng;
    }

    /**
     * Walks the groups in order and copies each group's pinyin onto its cities. For example,
     * groups A and B with two cities each yield four cities tagged A, A, B, B. The input City
     * objects are changed in place and added as they are, not copied.
     */
    public static List<City> translateCityList(CityList list) {
        List<City> cityList = new ArrayList<>();
        List<SameLetterCity> letterCities = list.city_list;
        for (int i = 0; i < letterCities.size(); i++) {
            SameLetterCity city = letterCities.get(i);
            String pinyin = city.pinyin;
            for (int j = 0; j < city.list.size(); j++) {
                City item = city.list.get(j);
                item.pinyin = pinyin;// 为辅助字段赋值
                cityList.add(item);
            }
        }
        return cityList;
    }

}
