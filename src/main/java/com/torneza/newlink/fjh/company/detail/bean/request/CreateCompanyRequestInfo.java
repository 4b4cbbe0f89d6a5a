/*
 * Plain serializable holder for the fields of a create-company request. Every field is a public
 * String that stays null until the caller sets it.
 */
package com.torneza.newlink.fjh.company.detail.bean.request;

import java.io.Serializable;

/**
 * 创建合作公司请求字段
 */
public class CreateCompanyRequestInfo  implements Serializable {
    public String city_id;
    public String name;
    public String taxpayer_type;
    public String cred_business_license_no;
    public String cred_license_validity;
    public String cred_artificial_person;
    public String info_office_phone;
    public String info_register_address;
    public String cred_business_license_urls;
    public String agent_id;
    public String agent_name;
}
