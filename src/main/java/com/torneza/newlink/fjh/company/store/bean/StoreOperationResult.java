/*
 * Carries the message and result code returned by a store operation.
 */
package com.torneza.newlink.fjh.company.store.bean;

public class StoreOperationResult {
    public String msg;
    public int result;
}
