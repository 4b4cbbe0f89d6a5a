/*
 * Plain holder pairing a numeric menu id with its display title.
 */
package com.torneza.newlink.customer.detail;

public class MyMenuItem {
    public int itemId;
    public String title;
}
