/*
 * Serializable paging query with text, limit, offset, type and a search city id; it pins
 * serialVersionUID so its serialized form keeps one fixed version.
 */
package com.torneza.business_house_center.house.model.request;

import java.io.Serializable;

/**
 * @Description: 用户设置关注楼盘的提示
 */

public class NewHouseAddProjectPromptRequest implements Serializable {

    private static final long serialVersionUID = 2644062088779344508L;

    public String query;

    public int limit;

    public int offset;

    public int type;

    public String search_city_id;
}
