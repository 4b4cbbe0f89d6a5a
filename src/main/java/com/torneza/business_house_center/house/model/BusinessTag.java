/*
 * Display tag with text, icon, colors, description and level; Gson fills bgColor from either
 * "bgColor" or "bg_color".
 */
package com.torneza.business_house_center.house.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BusinessTag implements Serializable{
    public String title;
    public String icon;
    @SerializedName(value = "bgColor",alternate = "bg_color")
    public String bgColor;
    public String color;
    public String desc;
    public String level;
}
