/*
 * Carries a single field, the qrcode_id string, and nothing else.
 */
package com.torneza.newlink.customer.model;

import java.io.Serializable;

public class QrCodeVisitBean implements Serializable {

    public String qrcode_id;
}
