/*
 * Single field carrying the url to share for a house.
 */
package com.torneza.business_house_center.house.model;

public class HouseShareUrl {

    public  String url;
}
