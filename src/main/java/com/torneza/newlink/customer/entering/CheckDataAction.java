/*
 * Declares a single check that reports whether the entered values are valid.
 */
package com.torneza.newlink.customer.entering;

public interface CheckDataAction {

    boolean checkValues();
}
