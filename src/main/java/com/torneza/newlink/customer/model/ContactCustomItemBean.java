/*
 * Selectable contact entry for picking a contact and phone. Each entry is tagged as a custom
 * contact (0) or a filing contact (1) and carries a flag for whether it may be picked.
 */
package com.torneza.newlink.customer.model;

import com.torneza.newlink.libcore.model.bean.PhoneWrap;

import java.io.Serializable;

/**
 * 文件描述：自定义选择联系人/电话:使用小牛助手;电话:[名字,电话号码];
 */
public class ContactCustomItemBean implements Serializable {
    private static final long serialVersionUID = -8206902160816543368L;
    public static final int CONTACT_SELF_TYPE = 0;        //自定义联系人类型
    public static final int CONTACT_BACK_TYPE = 1;        //备案联系人类型

    public int type;  //联系人类型 0:自定义联系人；1:备案联系人
    public String name;
    public String telNum;
    public int is_enable = 1;//是否可以被选择 0:不可以 1：可以


    public ContactCustomItemBean() {
    }

    /**
     * Takes the number and the selectable flag from the PhoneWrap, so phone must not be null here.
     */
    public ContactCustomItemBean(String name, PhoneWrap phone, int type) {
        this.name = name;
        this.telNum = phone.phone;
        this.is_enable = phone.is_enable;
        this.type = type;
    }

    public ContactCustomItemBean(String name, String telephone, int is_enable, int type) {
        this.name = name;
        this.telNum = telephone;
        this.is_enable = is_enable;
        this.type = type;
    }

}
