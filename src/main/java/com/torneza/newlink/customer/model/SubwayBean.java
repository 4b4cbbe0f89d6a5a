/*
 * Names one station and its line, each as an id and a display name in strings.
 */
package com.torneza.newlink.customer.model;

import java.io.Serializable;

public class SubwayBean implements Serializable {

    /**
     * station : 700710
     * station_name : 光熙门
     * subway : 1
     * subway_name : 1号线
     */


    public String station;
    public String station_name;
    public String subway;
    public String subway_name;
}
