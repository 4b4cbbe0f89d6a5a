/*
 * Serializable query parameters for a house request; latitude and longitude are boxed Doubles, so
 * they can stay null when unset, while the int fields default to zero.
 */
package com.torneza.business_house_center.house.model.request;

import java.io.Serializable;

public class HouseRequest implements Serializable{

    public Double latitude;

    public Double longitude;

    public String query;

    public int limit;

    public int offset;

    public int type;

    public String yearMonth;

    public String projectId;

    public String resblock_city_id;

    public int resblock_city_all;

}
