/*
 * Groups four public String fields holding a city id, a latitude, a longitude and a project id.
 */
package com.torneza.business_house_center.house.hosue_map_v2.bean;

/**
 * 功能描述： 选中详情页返回参数bean
 */
public class DetailProjectParamBean {
   public String cityId;
   public String latitude;
   public String longitude;
   public String projectId;
}
