/*
 * Holds the project and frame identifiers that the share screen parses from its JSON parameters
 * for analytics, and can be serialized into a Bundle.
 */
package com.torneza.business_house_center.house.house_detail.widgets.share.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HouseShareParams implements Serializable {
    //兼容驼峰与下划线两种字段名
    @SerializedName(alternate = "project_id", value = "projectId")
    public String projectId;

    @SerializedName(alternate = "frame_id", value = "frameId")
    public String frameId;
}
