/*
 * Holds one phone number with an int type; equality depends only on the number.
 */
package com.torneza.newlink.customer.model;

import android.text.TextUtils;

import java.io.Serializable;

public class PhoneForm implements Serializable {

    private static final long serialVersionUID = -1L;

    public int type;

    public String phone;

    public PhoneForm(){

    }

    public PhoneForm(String phone) {
        this.phone = phone;
    }

    public PhoneForm(int type,String phone) {
        this.type = type;
        this.phone = phone;
    }

    public PhoneForm getDefaultTypePhone(){
        return getDefaultTypePhone(null);
    }

    /**
     * Changes this object rather than making a new one: it sets type to 1, replaces phone and
     * returns this. The no-argument form sets phone to null.
     */
    public PhoneForm getDefaultTypePhone(String phone){
        this.type = 1;
        this.phone = phone;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        // Type is ignored, so (1, "a") equals (2, "a"), and two null numbers count as equal.
        if(obj instanceof PhoneForm){
            return TextUtils.equals(this.phone,((PhoneForm) obj).phone);
        }
        return super.equals(obj);
    }
}
