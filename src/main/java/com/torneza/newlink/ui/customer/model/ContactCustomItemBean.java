/*
 * A serializable contact row holding a name, one phone number, an enabled flag and a type taken
 * from the two constants below. The PhoneWrap constructor copies the number and flag out of a
 * phone wrapper, while the four-argument constructor takes them directly.
 */
package com.torneza.newlink.ui.customer.model;

import com.torneza.newlink.libcore.model.bean.PhoneWrap;

import java.io.Serializable;

public class ContactCustomItemBean implements Serializable {

    private static final long serialVersionUID = -8206902160816543368L;

    public static final int CONTACT_SELF_TYPE = 0;
    public static final int CONTACT_BACK_TYPE = 1;

    public String name;
    public String telNum;
    /**
     * Defaults to 1 only for the no-argument constructor; both other constructors overwrite it.
     */
    public int is_enable = 1;
    public int type;// CONTACT_SELF_TYPE or CONTACT_BACK_TYPE

    public ContactCustomItemBean() {
    }

    public ContactCustomItemBean(String name, PhoneWrap phone, int type) {
        this.name = name;
        // The phone argument must be non-null, or this line throws NullPointerException.
        this.telNum = phone.phone;
        this.is_enable = phone.is_enable;
        this.type = type;
    }

    public ContactCustomItemBean(String name, String telNum, int is_enable, int type) {
        this.name = name;
        this.telNum = telNum;
        this.is_enable = is_enable;
        this.type = type;
    }
}
