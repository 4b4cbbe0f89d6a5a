/*
 * Holds one visit record as public mutable fields, with a nested consultant and a list of nested
 * customers; the class and both nested types implement Serializable so a whole record can go
 * through Java serialization.
 */
package com.torneza.newlink.ui.work.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RecordDetailUploadInfo implements Serializable {

    /**
     * visitId : string
     * registerId : string
     * projectId : string
     * visitTime : 0
     * submitTime
     * attachment : ["4a111d2f-e6d2-4ed3-b3df-e45e5f1dbb39"]
     * accompanyAgent : ["1001","1002"]
     * remarks : 这次到访很开心
     * channelId : 1222555
     * satisfiedFrame : ["sdfa","sfsdf"]
     */
    public String visitId;
    public String registerId;
    public String projectId;
    /**
     * Boxed Long, like submitTime, so null can mean unset instead of defaulting to zero.
     */
    public Long visitTime;
    public ConsultantBean consultant;
    public String channelId;
    public List<String> attachment;
    public List<CustomerBean> customer;
    public List<String> accompanyAgent;
    public String remarks;
    /**
     * The only list that starts empty rather than null, so callers can add to it without creating
     * it first.
     */
    public List<String> satisfiedFrame = new ArrayList<>();
    public List<String> cooperateAgent;
    public Long submitTime;

    public Long getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(Long submitTime) {
        this.submitTime = submitTime;
    }


    public static class ConsultantBean implements Serializable {
        public String id;
        public String name;
    }

    public static class CustomerBean implements Serializable {

        /**
         * id 新版本中多了一个id字段 老版本没有
         */
        public String id;
        public String name;
        public String phone;


        /**
         * Leaves id null, for customers that have no id.
         */
        public CustomerBean(String name, String phone) {
            this.name = name;
            this.phone = phone;
        }

        public CustomerBean(String id, String name, String phone) {
            this.id = id;
            this.name = name;
            this.phone = phone;
        }
    }
}
