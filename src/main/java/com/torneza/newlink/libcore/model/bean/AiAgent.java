/*
 * Gson-mapped agent profile with four string fields. The no-argument constructor leaves each field
 * as an empty string, while the four-argument constructor stores whatever it is given, including
 * null.
 */
package com.torneza.newlink.libcore.model.bean;

import com.google.gson.annotations.SerializedName;

public class AiAgent {
    @SerializedName("desc")
    public String desc = "";
    @SerializedName("icon")
    public String icon = "";
    @SerializedName("name")
    public String name = "";
    @SerializedName("welcomeTips")
    public String welcomeTips = "";

    public AiAgent(String desc, String icon, String name, String welcomeTips) {
        this.desc = desc;
        this.icon = icon;
        this.name = name;
        this.welcomeTips = welcomeTips;
    }

    public AiAgent() {
    }
}
