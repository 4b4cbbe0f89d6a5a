/*
 * Pairs a code saying whether the order taker may keep working, one of the four TYPE_ constants 1
 * to 4, with the IdentificationState behind that decision; the constructor stores both without
 * checks, so state may be null.
 */
package com.torneza.newlink.identification.bean;

import com.torneza.newlink.fjh.identification.bean.IdentificationState;

public class IdentificationResultBean {

    public static final int TYPE_GOON_WORK = 1;
    public static final int TYPE_CLOSE_WORK = 2;
    // 接单人工作中，但是审核中。
    public static final int TYPE_GOONWORK_BY_SH = 3;
    // 接单人不再工作中。
    public static final int TYPE_NO_WORK = 4;

    // 接单人能否继续工作的类型
    public int goonWorkType;
    // 接单人没有实名认证时的信息。
    public IdentificationState state;

    public IdentificationResultBean(int goonWorkType, IdentificationState state) {
        this.goonWorkType = goonWorkType;
        this.state = state;
    }
}
