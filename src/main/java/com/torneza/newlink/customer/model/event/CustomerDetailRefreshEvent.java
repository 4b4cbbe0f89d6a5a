/*
 * Empty event type; its instances carry no data, so only the type itself matters to whoever
 * receives it.
 */
package com.torneza.newlink.customer.model.event;

public class CustomerDetailRefreshEvent {
}
