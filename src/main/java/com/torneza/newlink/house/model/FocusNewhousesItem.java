/*
 * Pairs a url with a list of NewhousesItem entries.
 */
package com.torneza.newlink.house.model;

import java.io.Serializable;
import java.util.List;

public class FocusNewhousesItem implements Serializable{


    public String url;
    public List<NewhousesItem> list;
}
