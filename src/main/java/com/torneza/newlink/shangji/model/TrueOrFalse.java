/*
 * Wraps a single boolean result in a Serializable holder.
 */
package com.torneza.newlink.shangji.model;

import java.io.Serializable;

public class TrueOrFalse implements Serializable {
    public boolean result;
}
