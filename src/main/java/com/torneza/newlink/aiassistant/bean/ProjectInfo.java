/*
 * Gson-mapped project record that accepts each field under either its snake_case or camelCase JSON
 * name, and whose getters never return null.
 */
package com.torneza.newlink.aiassistant.bean;

import com.google.gson.annotations.SerializedName;

/**
 * @description: 楼盘信息实体
 */
public class ProjectInfo {

    /**
     * 楼盘id
     */
    @SerializedName(value = "dev_project_id", alternate = {"devProjectId"})
    private String devProjectId;
    /**
     * 物业类型
     */
    @SerializedName(value = "property_type", alternate = {"propertyType"})
    private String propertyType;
    /**
     * pid
     */
    @SerializedName("pid")
    private String pid;

    /**
     * A field missing from the JSON stays null after parsing, and the getter turns that into "".
     * Callers that overwrite stored values therefore get "" rather than null.
     */
    public String getDevProjectId() {
        if (devProjectId == null) {
            return "";
        }
        return devProjectId;
    }

    public String getPropertyType() {
        if (propertyType == null) {
            return "";
        }
        return propertyType;
    }

    public String getPid() {
        if (pid == null) {
            return "";
        }
        return pid;
    }

}
