/*
 * A serializable model for one contact phone row, tagged by type as CONTACT_SELF_TYPE or
 * CONTACT_BACK_TYPE and carrying its enabled state and reason.
 */
package com.torneza.newlink.libcore.tools.completephone;

import com.torneza.newlink.libcore.model.bean.PhoneWrap;

import java.io.Serializable;

public class CommonContactCustomItemBean implements Serializable {

    public static final int CONTACT_SELF_TYPE = 0;
    public static final int CONTACT_BACK_TYPE = 1;


    private static final long serialVersionUID = -8206902160816543368L;
    public String customer_id;
    public String name;
    public String telNum;
    /**
     * Defaults to 1 and is changed only by the constructors that take an enabled value.
     */
    public int    is_enable = 1;
    public int    type;         //CONTACT_SELF_TYPE 或 CONTACT_BACK_TYPE
    public String unableReason;
    public PhoneWrap phoneWrap;

    public CommonContactCustomItemBean(String name, String telNum, int is_enable, int type) {
        this.name = name;
        this.telNum = telNum;
        this.is_enable = is_enable;
        this.type = type;
    }

    public CommonContactCustomItemBean(){

    }

    /**
     * Copies phone, is_enable and unableReason out of phoneWrap and also keeps the wrapper itself,
     * so phoneWrap must not be null. No constructor sets customer_id.
     */
    public CommonContactCustomItemBean(String name, PhoneWrap phoneWrap, int type) {
        this.name = name;
        this.telNum = phoneWrap.phone;
        this.is_enable = phoneWrap.is_enable;
        this.type = type;
        this.unableReason = phoneWrap.unableReason;
        this.phoneWrap = phoneWrap;
    }
}
