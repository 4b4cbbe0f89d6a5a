/*
 * Serializable payload for saving or submitting a visit record, covering the project, visit and
 * submit times, consultant, customers, frames, agents, attachments and ids. Only satisfiedFrame
 * starts as an empty list; every other list field starts null.
 */
package com.torneza.newlink.work.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RecordDetailUploadInfo implements Serializable {
    public String customerPhoneHiddenFill;
    public String projectId;
    /**
     * Boxed, so an unset visit time stays null rather than 0.
     */
    public Long visitTime;
    public ConsultantBean consultant;
    public List<CustomerBean> customer;
    public List<String> satisfiedFrame = new ArrayList<>();
    public String remarks;
    public String channelId;
    public List<String> accompanyAgent;
    public List<String> cooperateAgent;
    public String visitCreateType;
    public List<String> attachment;
    public String registerId;
    public String visitId;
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

    /**
     * There is no no-argument constructor, so every customer is built with at least a name and a
     * phone; the two-argument form leaves id null.
     */
    public static class CustomerBean implements Serializable {
        public String id;
        public String name;
        public String phone;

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
