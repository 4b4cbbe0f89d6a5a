/*
 * Holds a success flag and a message for one shop operation.
 */
package com.torneza.newlink.storemap.bean;

public class ShopOperationResult {
    public boolean success;
    public String msg;
}
