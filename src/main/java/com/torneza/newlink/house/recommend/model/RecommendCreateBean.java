/*
 * Plain holder for the three reply fields, with getters and setters that check nothing; a field
 * stays null until it is set.
 */
package com.torneza.newlink.house.recommend.model;

/**
 * Reply of fjh/agent/clue/createClue: the message to toast and, for the SMS confirm flow, the
 * customer phone and the prepared SMS text.
 */
public class RecommendCreateBean {

    private String message;
    private String customer_phone;
    private String sms_msg;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCustomer_phone() {
        return customer_phone;
    }

    public void setCustomer_phone(String customer_phone) {
        this.customer_phone = customer_phone;
    }

    public String getSms_msg() {
        return sms_msg;
    }

    public void setSms_msg(String sms_msg) {
        this.sms_msg = sms_msg;
    }
}
