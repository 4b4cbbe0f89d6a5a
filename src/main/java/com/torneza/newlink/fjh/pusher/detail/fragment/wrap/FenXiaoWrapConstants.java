/*
 * Holds the two int codes that tell the agent item kinds apart.
 */
package com.torneza.newlink.fjh.pusher.detail.fragment.wrap;

public class FenXiaoWrapConstants {
    //更多经纪人
    public static final int FENXIAO_CUSTOMER_MORE_TYPE = 1;

    //普通经纪人
    public static final int FENXIAO_CUSTOMER_COMMON_TYPE = 2;

}
