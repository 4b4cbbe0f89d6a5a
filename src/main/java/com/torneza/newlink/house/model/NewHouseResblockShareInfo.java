/*
 * Holds the data for sharing a project, including a WXProgram block. Most fields carry a Gson
 * SerializedName whose value is the camelCase key and whose alternates are snake_case. Reading
 * therefore accepts either spelling, while writing emits the camelCase one.
 */
package com.torneza.newlink.house.model;

import com.google.gson.annotations.SerializedName;
import com.torneza.newlink.libcore.model.bean.WXProgram;

import java.io.Serializable;

public class NewHouseResblockShareInfo implements Serializable{

    @SerializedName(value = "projectId", alternate = "project_id")
    public String projectId;
    @SerializedName(value = "projectName", alternate = "project_name")
    public String projectName;
    @SerializedName(value = "resblockName", alternate = "resblock_name")
    public String resblockName;
    /**
     * abbr, location and area have no annotation, so they match only their exact names.
     */
    public String abbr;
    @SerializedName(value = "roomDesc", alternate = "room_desc")
    public String roomDesc;
    @SerializedName(value = "propertyType", alternate = "property_type")
    public String propertyType;
    public String location;
    public String area;
    @SerializedName(value = "imageUrl", alternate = "image_url")
    public String imageUrl;
    @SerializedName(value = "districtName", alternate = "district_name")
    public String districtName;
    @SerializedName(value = "avgPrice", alternate = "avg_price")
    public int avgPrice;
    @SerializedName(value = "roomTypes", alternate = "room_types")
    public String roomTypes;
    /**
     * The Java field is named show_price, but it maps to the keys "showPrice" or "show_price".
     */
    @SerializedName(value = "showPrice", alternate = "show_price")
    public String show_price;
    @SerializedName(value = "areaRange", alternate = "area_range")
    public String areaRange;
    @SerializedName(value = "wxProgram", alternate = "wx_program")
    public WXProgram wxProgram;
    /**
     * Besides "DMUrl", reading also accepts "DM_url" and "icon_url".
     */
    @SerializedName(value = "DMUrl", alternate = {"DM_url", "icon_url"})
    public String DMUrl;

}
