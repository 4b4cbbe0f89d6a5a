/*
 * Serializable holder of a company's identity, licence, taxpayer, contact, operator and city
 * fields as public strings, with a nested bean for the business licence attachment and a list of
 * tags.
 */
package com.torneza.newlink.fjh.company.model;

import java.io.Serializable;
import java.util.List;

public class CompanyInfo
        implements Serializable {

    /**
     * company_id : 公司ID
     * cred_business_license_no : 营业执照编号
     * taxpayer_type : 纳税人类型
     * taxpayer_type_text : 纳税人类型文本
     * taxpayer_qualify : 纳税人资格
     * info_office_phone : 后台存储字段
     * info_register_address : 注册地址
     */

    public String id;
    public String company_id;
    public String code;
    public String name;
    public String short_name;
    /**
     * Info_office_phone and info_office_phone are separate fields, since Java names are case
     * sensitive; each is set and read on its own.
     */
    public String Info_office_phone;
    public String level;
    public String type;
    public String cred_artificial_person;
    public String cred_business_license_no;
    public CreditLicenseBean cred_business_license_urls;
    public String cred_license_validity;
    public String cred_license_validity_text;
    public String taxpayer_type;
    public String taxpayer_type_text;
    public String taxpayer_qualify;
    public String info_office_phone;
    public String info_register_address;
    public String fxs_city;
    public String fxs_code;
    public String operator_id;
    public String operator_name;
    public String maintainer_id;
    public String maintainer_name;
    public String creator_id;
    public String city_id;
    public String city_name;
    public List<String> tag_list;

    /**
     * As a non-static inner class, each instance keeps a reference to its enclosing CompanyInfo,
     * which Java serialization writes along with it.
     */
    public class CreditLicenseBean implements Serializable {

        public String attachment_id;
        public String name;
        public String url;
    }
}
