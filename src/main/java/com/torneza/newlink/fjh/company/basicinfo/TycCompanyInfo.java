/*
 * Holds a company's registry fields as public fields, read and written directly.
 */
package com.torneza.newlink.fjh.company.basicinfo;

public class TycCompanyInfo {

    public String mdmCode;
    public String name;
    public String creditCode;
    public String toTime;
    public String  legalPersonName;
    public String toTimeString;
    public String regLocation;
}
