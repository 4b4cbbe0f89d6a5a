/*
 * Map search payload: a group type and the list of marker entries.
 */
package com.torneza.newlink.ui.house.map;

import java.io.Serializable;
import java.util.List;

/**
 * 列表实体
 */
public class MapResponseDataBean implements Serializable {

    public String group_type;

    public List<MapListDataItemBean> list;

}
