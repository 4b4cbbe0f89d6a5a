/*
 * Serializable data holder whose accessKey Gson fills from either an accessKey or an access_key
 * JSON field.
 */
package com.torneza.newlink.libcore.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WeWorkProgram implements Serializable {
    public boolean isShow;

    public String weWorkPath;

    @SerializedName(value = "accessKey", alternate = {"access_key"})
    public String accessKey;
}
