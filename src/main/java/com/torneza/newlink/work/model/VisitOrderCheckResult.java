/*
 * Serializable check result with a message, an operate code and a type.
 */
package com.torneza.newlink.work.model;

import java.io.Serializable;

public class VisitOrderCheckResult implements Serializable {

    public String msg;
    public int operate;//0 忽略 1转跳新建 2转跳续报
    public int type;
}
