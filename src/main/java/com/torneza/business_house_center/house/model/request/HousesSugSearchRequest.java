/*
 * Serializable holder for a text query with an int type and two separate city id strings.
 */
package com.torneza.business_house_center.house.model.request;

import java.io.Serializable;

public class HousesSugSearchRequest implements Serializable {

    public String query;

    public int type;

    public String resblock_city_id;

    public String city_id;
}
