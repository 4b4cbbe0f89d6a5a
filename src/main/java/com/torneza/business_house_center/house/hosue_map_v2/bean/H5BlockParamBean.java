/*
 * Holds a city and district id, point coordinates as Strings, a source flag and two int positions.
 */
package com.torneza.business_house_center.house.hosue_map_v2.bean;

public class H5BlockParamBean {
    public String cityId;
    public String districtId;
    public String point_lat;
    public String point_lng;
    public boolean isFromH5;
    public int areaPosition;
    public int leftPosition;

    /**
     * Assigns the values Java would give these fields anyway: false, 0 and 0.
     */
    public H5BlockParamBean() {
        isFromH5 = false;
        areaPosition = 0;
        leftPosition = 0;
    }
}
