/*
 * Wrapper for a list of NewhousesItem entries plus one link url.
 */
package com.torneza.business_house_center.house.model;

import java.io.Serializable;
import java.util.List;

public class FocusNewhousesItem implements Serializable {

    public List<NewhousesItem>  list;
    public String               url;
}
