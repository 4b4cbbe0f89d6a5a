/*
 * Sign-up response holding a single result code in succ.
 */
package com.torneza.newlink.house.model;

import java.io.Serializable;

public class SignUpResult implements Serializable {

    /**
     * 返回1为报名成功，0 为失败
     */
    public int succ;
}
