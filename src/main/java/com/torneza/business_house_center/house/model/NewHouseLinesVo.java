/*
 * Subway line as an id and name pair, listed in NewHouseAreaSubwayVo.lines.
 */
package com.torneza.business_house_center.house.model;

import java.io.Serializable;

public class NewHouseLinesVo implements Serializable {

    //    `id`            地铁线路ID
//    `name`          地铁线路名称

    public String id;
    public String name;
}
