package com.torneza.newlink.ui.house.model;

/**
 * 报名返回结果
 */
public class SignUpResult {

    /**
     * 是否成功
     */
    public int succ;
}
