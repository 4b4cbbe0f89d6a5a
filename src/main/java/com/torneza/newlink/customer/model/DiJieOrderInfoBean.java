/*
 * Reply to an order submission, with a message and a numeric status.
 */
package com.torneza.newlink.customer.model;

import java.io.Serializable;

public class DiJieOrderInfoBean implements Serializable {

//    "msg": "成功",
//    "status": 1

    public String msg;
    public int status;

}
