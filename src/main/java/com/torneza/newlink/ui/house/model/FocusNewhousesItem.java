/*
 * Serializable holder that pairs a url with a list of NewhousesItem entries.
 */
package com.torneza.newlink.ui.house.model;

import java.io.Serializable;
import java.util.List;

/**
 * 关注新房
 */
public class FocusNewhousesItem implements Serializable {

    public String url;
    public List<NewhousesItem> list;

}
