/*
 * Upload form that starts an order. It carries the agent and customer ids and names, the
 * customer's city and the starting city, a phone with a colour type, and a launch remark.
 */
package com.torneza.newlink.customer.model;

import java.io.Serializable;

public class DiJieOrderInfoUploadInfo implements Serializable {

    public String agent_id;
    public String agent_name;
    public String customer_id;
    public String customer_name;
    public String customer_city_name;//客户所在城市名称;
    public String customer_city_id;
    public String guide_city_id;//发起城市城市id
    public String phone;
    public String phone_type;//1:绿色、2：红色、3：黄色
    public String launch_remark;//发起留言

}
