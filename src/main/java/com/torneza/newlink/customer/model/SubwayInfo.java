/*
 * Describes a subway line by id and name, with its stations held as id and name pairs in the
 * nested static class.
 */
package com.torneza.newlink.customer.model;

import java.io.Serializable;
import java.util.List;

public class SubwayInfo implements Serializable {

    /**
     * line_id : 600950
     * line_name : 亦庄线
     *
     */
    public String line_id;
    public String line_name;
    public List<StationsInfo> stations;

    public static class StationsInfo implements Serializable {
        /**
         * station_id : 700710
         * station_name : 光熙门
         */
        public String station_id;
        public String station_name;
    }
}
