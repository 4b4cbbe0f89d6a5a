/*
 * Single public flag, false by default, read and set directly.
 */
package com.torneza.newlink.house.model;

import java.io.Serializable;

/**
 * 可变的布尔标记，放在详情数据上由页面和各区块共用
 */
public class RefreshBooleanWrap implements Serializable {
    public boolean flag;
}
