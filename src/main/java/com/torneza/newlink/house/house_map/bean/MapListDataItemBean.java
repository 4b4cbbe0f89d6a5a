/*
 * Serializable item for the house map: id and coordinates as strings, display text, a count,
 * nested resblocks, and two display flags that the marker builder tests against "1". Equality and
 * hashing rest on id, latitude and longitude only.
 */
package com.torneza.newlink.house.house_map.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class MapListDataItemBean implements Serializable {
    public String id;
    public String name;
    public String latitude;
    public String longitude;
    public String description;
    public String unit_price;
    public int count;
    public List<MapResblockItemBean> resblocks;
    public String is_coop_for_display;
    public String is_focus_for_display;

    /**
     * Throws if this id, latitude or longitude is null. hashCode uses the same fields.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof MapListDataItemBean
                && id.equals(((MapListDataItemBean) obj).id)
                && latitude.equals(((MapListDataItemBean) obj).latitude)
                && longitude.equals(((MapListDataItemBean) obj).longitude);
    }

    @Override
    public int hashCode() {
        // Objects.hash accepts null fields.
        return Objects.hash(id, latitude, longitude);
    }
}
