/*
 * Serializable result holding the single int succ from a sign-up call.
 */
package com.torneza.business_house_center.house.model;

import java.io.Serializable;

public class SignUpResult implements Serializable {
    public int succ;
}
