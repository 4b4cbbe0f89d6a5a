/*
 * Holds one tag's display data; Gson reads bgColor from either "bgColor" or "bg_color", while the
 * other fields match only their exact names.
 */
package com.torneza.newlink.house.model;

import java.io.Serializable;

public class BusinessTag implements Serializable{

    public String level;
    /**
     * 标签标题
     */
    public String title;
    /**
     * 描述
     */
    public String desc;
    public String icon;
    @com.google.gson.annotations.SerializedName(value = "bgColor", alternate = "bg_color")
    public String bgColor;
    public String color;
}
