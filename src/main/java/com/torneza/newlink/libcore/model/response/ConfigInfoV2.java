/*
 * Serializable response model that holds the list of switch configuration strings from a JSON
 * response.
 */
package com.torneza.newlink.libcore.model.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ConfigInfoV2 implements Serializable {
    private static final long serialVersionUID = 6235139760711819121L;

    /**
     * Gson maps the JSON key "switch", which is a Java keyword and cannot be a field name, onto
     * this list.
     */
    @SerializedName("switch")
    public List<String> switchVoList;//开关配置列表
}
