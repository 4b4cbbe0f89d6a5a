/*
 * Serializable holder for a customer list query, with filter values as public fields and
 * limit/offset for paging. It has no logic of its own.
 */
package com.torneza.newlink.ui.customer.model.request;

import java.io.Serializable;

public class CustomerRequest implements Serializable {
    private static final long serialVersionUID = -4050818586716454638L;

    /**
     * sort starts as the string "1", built by String.valueOf(1). Every other field stays null or 0
     * until a caller sets it.
     */
    public String sort = String.valueOf(1);
    public String purpose;           //"0":购买，"1"：租赁
    public String typeLevel;        //类型，逗号分割：A,B,C
    public String query;              //查询关键字
    public String minArea;            //面积下限
    public String maxArea;
    public String minTotalPrice;     //总价下限
    public String maxTotalPrice;
    public String bedroom;          //户型
    public String property;         //物业类型
    public String intention;         //意向
    public String mtime;
    public int checkRegister;
    public String from_manager;

    public int limit;                 //分页的
    public int offset;                 //分页的
    public String processState;
}
