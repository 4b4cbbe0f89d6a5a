/*
 * Holds the cooperation request as public string fields. The submit view model passes the whole
 * object to RequestMapGenerateUtil.getBodyParams to build the request body.
 */
package com.torneza.newlink.fjh.company.detail.dialog.viewmodel;

public class RequestCoorationInfo {
    public String city_id;
    public String application;
    public String credit_code;
    public String company_id;
    public String subject_id;
    public String subject_type;
    public String application_id;
    public String agent_id;
    public String fjh_chargeperson_ucid;
    public String fjh_chargeperson_name;
    public String fjh_chargeperson_phone;
    public String fjh_chargeperson_email;
    public String fxs_chargeperson_name;
    public String fxs_chargeperson_phone;
    public String fxs_chargeperson_email;
}
