/*
 * Serializable pair of an access key and a page; Gson accepts accessKey or access_key for the key.
 */
package com.torneza.newlink.libcore.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WXProgram implements Serializable {
    @SerializedName(value = "accessKey", alternate = "access_key")
    public String accessKey;
    public String page;
}
