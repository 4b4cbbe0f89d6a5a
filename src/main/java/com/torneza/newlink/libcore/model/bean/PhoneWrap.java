/*
 * Serializable phone number with an enabled flag, a type and an unable reason.
 */
package com.torneza.newlink.libcore.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PhoneWrap implements Serializable {
    private static final long serialVersionUID = -4559506926275189341L;
    public PhoneWrap(String phone) {
        this.phone = phone;
    }

    public String phone;
    /**
     * Gson accepts either the "isEnable" or the "is_enable" key for this field.
     */
    @SerializedName(value = "isEnable",alternate = "is_enable")
    public int is_enable=1;
    public int type;
    public String unableReason;
}
