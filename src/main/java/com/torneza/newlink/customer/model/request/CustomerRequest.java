/*
 * Serializable query for a customer list: free-text search, area and total-price ranges kept as
 * strings, several category filters, and offset/limit paging. sort starts as the string "1" and
 * every other string field as null. The int fields checkRegister, offset and limit start at 0
 * until set.
 */
package com.torneza.newlink.customer.model.request;

import java.io.Serializable;

public class CustomerRequest  implements Serializable{

    private static final long serialVersionUID = -4050818586716454638L;
    public String query;
    public String isLocalGuide;
    public String maxArea;
    public String minArea;
    public String maxTotalPrice;
    public String minTotalPrice;
    public String bedroom;	//室
    public String property; //购房用途
    public String intention;
    public String purpose;		// 意向目的
    public String typeLevel; //类型
    public String sort = String.valueOf(1);
    public String processState=null;
    public String from_manager ;
    public int checkRegister ;
    public String mtime;

    public int offset;
    public  int limit;
 
	
}
