package com.torneza.newlink.fjh.company.detail.bean;

/**
 * Signing status returned by a seal check. The result field takes one of the three constants
 * below.
 */
public class SealCheckBean {
    /**
     * 签署中
     */
    public static final int SELA_ING = 1;

    /**
     * 签署成功
     */
    public static final int SELA_SUC = 2;

    /**
     * 签署失败
     */
    public static final int SELA_FAI = 3;

    /**
     * {@link SealCheckBean#SELA_ING}
     * {@link SealCheckBean#SELA_SUC}
     * {@link SealCheckBean#SELA_FAI}
     */
    public int result;

    /**
     * "signUrl": "签署链接"
     */
    public String signUrl;

}
