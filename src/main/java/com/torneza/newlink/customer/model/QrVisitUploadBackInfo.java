/*
 * Holds an upload result: status, status text, qrcode url, update_image flag and time.
 */
package com.torneza.newlink.customer.model;

import java.io.Serializable;

public class QrVisitUploadBackInfo implements Serializable {

    public String status;
    public String status_text;
    public String qrcode_url;
    public boolean update_image;
    public String time;


}
