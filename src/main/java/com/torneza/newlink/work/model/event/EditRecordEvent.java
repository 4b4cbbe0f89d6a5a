/*
 * Fieldless serializable type; an instance carries no data beyond its class.
 */
package com.torneza.newlink.work.model.event;

import java.io.Serializable;

public class EditRecordEvent implements Serializable {
}
