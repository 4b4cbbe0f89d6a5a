/*
 * Holds evaluation text, a link and an int isShow switch that starts at 0.
 */
package com.torneza.business_house_center.house.hosue_map_v2.bean;

public class MapEvaluateBean {
    public String evaluateButtonDesc;       //去评估按钮文案
    public String evaluateDesc;             //评估结果文案
    public String evaluateUrl;              //页面跳转链接
    public int isShow;                      //是否显示评估


}
