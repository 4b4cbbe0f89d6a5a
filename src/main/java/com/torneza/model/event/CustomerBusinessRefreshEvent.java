/*
 * Marker event with no fields; posting it signals only that the event happened.
 */
package com.torneza.model.event;

public class CustomerBusinessRefreshEvent {
}
