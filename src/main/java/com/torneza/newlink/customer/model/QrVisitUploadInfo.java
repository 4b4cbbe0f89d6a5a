/*
 * Gathers the fields of one visit upload: a channel id and a register id, a consultant, customers,
 * lists of companion, cooperation and attachment ids, and a remark.
 */
package com.torneza.newlink.customer.model;

import java.io.Serializable;
import java.util.List;

/**
 * 拓访上传流程数据
 */

public class QrVisitUploadInfo implements Serializable {

    public static class ConsultantBean implements Serializable{
        public String user_name;
        public String id;



        @Override
        public String toString() {
            // Writes both fields as a JSON-like object; user_name A and id 7 give { "user_name" :
            // "A","id":"7" }, and a null field shows as null inside quotes.
            return "{ \"user_name\" : \"" + user_name + "\",\"id\":\"" + id + "\" }";
        }
    }
     public  String      channer_id ;
    public  String           register_id ;
    public  ConsultantBean   consultant ;
    public  String           fjh_customer_phone ;
    public  List<CustomerBean> customer_list ;
    public  List<String> accompany_ids; //陪访id
    public  List<String> cooperation_ids;
    public  List<String> attachment_ids ;
    public  String remark;

    public static class CustomerBean implements Serializable{
        public String name;
        public String phone;

        public CustomerBean(String name, String phone) {
            this.name = name;
            this.phone = phone;
        }
    }


}
