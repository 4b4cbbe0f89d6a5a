/*
 * Serializable map response: the group type, the item list for that grouping and guide image URLs.
 */
package com.torneza.newlink.house.house_map.bean;

import java.io.Serializable;
import java.util.List;

public class MapResponseDataBean implements Serializable {
    public String group_type;
    public List<MapListDataItemBean> list;
    public List<String> guide_img_urls;
}
