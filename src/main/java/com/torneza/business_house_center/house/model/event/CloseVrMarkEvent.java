/*
 * Serializable marker type with no fields, so only its class carries meaning.
 */
package com.torneza.business_house_center.house.model.event;

import java.io.Serializable;

public class CloseVrMarkEvent implements Serializable {
}
