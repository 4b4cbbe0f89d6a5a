/*
 * Serializable title and desc pair used as a business tag in the house models.
 */
package com.torneza.newlink.ui.house.model;

import java.io.Serializable;

public class BusinessTag implements Serializable {

    public String title;

    public String desc;
}
