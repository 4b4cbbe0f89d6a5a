/*
 * Serializable holder for a single string field named isOld.
 */
package com.torneza.newlink.onlinelook.scheduledetail;

import java.io.Serializable;

public class CheckVersionBean implements Serializable{
    public String isOld;
}
