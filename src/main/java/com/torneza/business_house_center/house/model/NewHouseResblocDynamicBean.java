package com.torneza.business_house_center.house.model;

import java.io.Serializable;
import java.util.List;

public class NewHouseResblocDynamicBean implements Serializable {


    private static final long serialVersionUID = 1L;


    /**
     * title : string
     * description : string
     * ctime : 0
     * endTime : string
     * imageUrl : ["string"]
     * id : string
     * onlyNew : 0
     */

    public String title;
    public String content;
    //是否必看 1是  0是否
    public String type;
    /**
     * Boxed Long so a missing timestamp stays null rather than becoming 0.
     */
    public Long ctime;
    public String endTime;
    public List<String> imageUrl;
    //新楼盘有这个字段
    public String id;
    public String startTime;


}
