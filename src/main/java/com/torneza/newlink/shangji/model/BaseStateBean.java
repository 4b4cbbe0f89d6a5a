/*
 * Holds a nullable integer status and a message, in Serializable form.
 */
package com.torneza.newlink.shangji.model;

import java.io.Serializable;

public class BaseStateBean implements Serializable {
    public Integer status;
    public String message;
}
