/*
 * Data used to share a resblock: name, price, district, image, property type, room types,
 * mini-program targets and project ids. Each @SerializedName names a camelCase key and one or more
 * alternates, so Gson fills the field from either spelling when reading and uses the primary name
 * when writing. area, location and abbr carry no annotation and match only their exact field
 * names.
 */
package com.torneza.business_house_center.house.model;

import com.google.gson.annotations.SerializedName;
import com.torneza.newlink.libcore.model.bean.WXProgram;
import com.torneza.newlink.libcore.model.bean.WeWorkProgram;

import java.io.Serializable;

public class NewHouseResblockShareInfo implements Serializable {


    /**
     * resblock_name : string
     * abbr : string
     * avg_price : 0
     * show_price : string
     * district_name : string
     * area : string
     * image_url : string
     * property_type : string
     * area_range : string
     * room_types : string
     * DM_url : string
     * location : string
     * wx_program : {"wx_username":"string","wx_path":"string"}
     * we_work_program : {"we_work_username":"string","we_work_path":"string"}
     * room_desc : string
     * project_id : string
     * project_name : string
     */

    @SerializedName(value = "resblockName", alternate = "resblock_name")
    public String resblockName;

    @SerializedName(value = "districtName", alternate = "district_name")
    public String districtName;
    @SerializedName(value = "imageUrl", alternate = "image_url")
    public String imageUrl;

    /**
     * The field is named show_price but is read and written under showPrice, with show_price
     * accepted as an alternate.
     */
    @SerializedName(value = "showPrice", alternate = "show_price")
    public String show_price;
    @SerializedName(value = "avgPrice", alternate = "avg_price")
    public int avgPrice;
    @SerializedName(value = "propertyType", alternate = "property_type")
    public String propertyType;

    @SerializedName(value = "areaRange", alternate = "area_range")
    public String areaRange;

    /**
     * Three keys fill this field: DMUrl, DM_url and icon_url.
     */
    @SerializedName(value = "DMUrl", alternate = {"DM_url", "icon_url"})
    public String DMUrl;

    @SerializedName(value = "roomTypes", alternate = "room_types")
    public String roomTypes;

    /**
     * No annotation, so only a key spelled exactly area fills it.
     */
    public String area;

    /**
     * Mini-program targets for the two chat platforms, each read from camelCase or snake_case
     * keys.
     */
    @SerializedName(value = "wxProgram", alternate = "wx_program")
    public WXProgram wxProgram;

    @SerializedName(value = "weWorkProgram", alternate = "we_work_program")
    public WeWorkProgram weWorkProgram;

    @SerializedName(value = "roomDesc", alternate = "room_desc")
    public String roomDesc;

    @SerializedName(value = "projectId", alternate = "project_id")
    public String projectId;

    @SerializedName(value = "projectName", alternate = "project_name")
    public String projectName;

    public String location;
    public String abbr;

}
