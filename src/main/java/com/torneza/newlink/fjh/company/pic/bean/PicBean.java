/*
 * Holds one gallery picture: its path and whether it is local.
 */
package com.torneza.newlink.fjh.company.pic.bean;

public class PicBean {
    public String pic;
    public boolean isLocal;
}
