/*
 * Filter option for the map view range, keyed by rangeId, with distance as its shown text.
 */
package com.torneza.newlink.storemap.filter.bean;

import java.io.Serializable;

/**
 * A view range around the map centre; distance is its text ("不限" for no limit).
 */
public class DisplayRange implements Serializable {

    public String rangeId;
    public String distance;
}
