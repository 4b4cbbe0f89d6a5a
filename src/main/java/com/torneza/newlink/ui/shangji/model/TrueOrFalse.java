/*
 * Serializable holder for a single boolean result.
 */
package com.torneza.newlink.ui.shangji.model;

import java.io.Serializable;

public class TrueOrFalse implements Serializable {

    public boolean result;
}
