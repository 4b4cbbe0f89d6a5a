/*
 * Serializable payload carrying the url returned for a store entry.
 */
package com.torneza.newlink.house.house_detail.widgets.bottom;

import java.io.Serializable;

public class AddToStoreBean implements Serializable {
    public String url;
}
