package com.torneza.newlink.house.model;

import java.io.Serializable;

/**
 * Holds one entry of an auth list as plain public fields.
 */
public class AuthListBean implements Serializable {
    /**
     * 标题
     */
    public String title;
    /**
     * 状态: 0 未开始 1 成功 -1 失败
     */
    public int status;
    /**
     * 预留跳转
     */
    public String scheme;
    /**
     * 描述
     */
    public String desc;

}
