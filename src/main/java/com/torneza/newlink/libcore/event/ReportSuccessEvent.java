/*
 * Fieldless class: an instance carries no data, only its type.
 */
package com.torneza.newlink.libcore.event;

public class ReportSuccessEvent {
}
