/*
 * Plain holder for an id, code, message and numeric status returned together.
 */
package com.torneza.newlink.fjh.company.basicinfo.viewmodel;

public class CommonBean {
    public String id;
    public String  code;
    public String msg;
    public int status;
}
