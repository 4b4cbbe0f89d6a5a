/*
 * One reason for marking a customer invalid, by id and name; selected is local selection state
 * marked @Ignore.
 */
package com.torneza.newlink.customer.model;

import com.cydetec.common.browser.gson.Ignore;

import java.io.Serializable;

public class InvalidReasonBean implements Serializable {

//    "id": 2,
//    "name": "重复客户"
    public String id;
    public String name;
    @Ignore
    public boolean selected;

}
