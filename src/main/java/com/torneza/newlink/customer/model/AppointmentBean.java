/*
 * Server reply with a message and a numeric message code, plus a nested holder for a QR code image
 * URL.
 */
package com.torneza.newlink.customer.model;

import java.io.Serializable;

public class AppointmentBean implements Serializable {

    public String msg;
    public int msg_code;

    public static class GetQRCodeImage implements Serializable{
        public String url;
    }

}
