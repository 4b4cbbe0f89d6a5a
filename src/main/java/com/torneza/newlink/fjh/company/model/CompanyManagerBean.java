/*
 * Serializable holder of a type, a schemeurl string and a CompanyInfo.
 */
package com.torneza.newlink.fjh.company.model;

import java.io.Serializable;

public class CompanyManagerBean
        implements Serializable {

    public String type;
    public String schemeurl;
    public CompanyInfo company_info;

}
