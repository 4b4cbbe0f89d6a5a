/*
 * Holds an id, a name and a separate baiduId string.
 */
package com.torneza.newlink.house.model;

import java.io.Serializable;

public class NewHouseSubwayVo implements Serializable {


    public String id;
    public String name;
    public String baiduId;

}
